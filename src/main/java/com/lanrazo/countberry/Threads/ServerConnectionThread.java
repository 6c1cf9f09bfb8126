/*
 * Runs a background loop every five seconds that keeps a HomeActivity in step with the server.
 * While the configured host is a valid IP address, an upload request from the activity comes first
 * and pushes every locally stored production to the server. Otherwise, right after device start,
 * the loop probes the connection and shows an online or offline status. Upload callbacks share the
 * _pendingData flag and the activity's upload flag with the loop: a failure sets both, so a later
 * pass retries. The context passed in must be a HomeActivity, because the constructor casts it.
 */
package com.lanrazo.countberry.Threads;

import android.content.Context;

import com.lanrazo.countberry.DataAccess.HttpConnection;
import com.lanrazo.countberry.Entity.Production;
import com.lanrazo.countberry.Principal.HomeActivity;
import com.lanrazo.countberry.R;
import com.lanrazo.countberry.Repository.ProductionHttpCallbackHttp;
import com.lanrazo.countberry.Utils.AppUtils;
import com.lanrazo.countberry.Utils.NetworkUtils;
import com.lanrazo.countberry.Values.ErrorCode;
import com.lanrazo.countberry.Values.StringValue;

import java.util.List;

public class ServerConnectionThread extends Thread {

    private static final long CHECK_PRODUCTION_DELAY = 5000;
    /**
     * Pause after each production post. Uploading n rows blocks this thread for about 5n seconds,
     * for example 15 s for three rows.
     */
    private static final long POST_PRODUCTION_DELAY = 5000;

    private final Context _context;
    private final HomeActivity _homeActivity;
    private volatile boolean _pendingData;
    private volatile boolean _isRunning;
    /**
     * Per-instance guard so updateIpBalance runs at most once for the life of this thread, even if
     * the device-start state is set again.
     */
    private boolean isUpdateIp = false;

    public ServerConnectionThread(Context context) {
        this._context = context;
        this._homeActivity = ((HomeActivity) context);
        this._isRunning = true;
    }



    @Override
    public void run() {
        while (_isRunning) {
            try {
                String[] hostAndPort = NetworkUtils.getHostAndPortFromUrl(HttpConnection.HOST_URL);
                // Index 0 of the split is the host. When it is not a valid IP nothing is contacted
                // and only the unassigned message is shown.
                if (NetworkUtils.checkValidIpAddress(hostAndPort[0])) {
                    if (_homeActivity.shouldUploadProductionToServer()) {
                        // The flag is cleared before uploading so that failed posts can set it
                        // again and trigger a retry on a later pass.
                        _homeActivity.setUploadProductionToServer(false);
                        uploadLocalProductionToServer(false);
                    } else if (_homeActivity.isDeviceJustStart()) {
                        if (HttpConnection.checkConnection()) {
                            _homeActivity.updateErrorMessageContent(StringValue.SERVER_ONLINE(HttpConnection.HOST_URL), R.color.cyan);
                            _homeActivity.setDeviceJustStart(false);
                            _homeActivity.setViewIP();
                            if (!isUpdateIp){
                                _homeActivity.updateIpBalance();
                                isUpdateIp = true;
                            }
                        } else {
                            _homeActivity.updateErrorMessageContent(StringValue.SERVER_OFFLINE(HttpConnection.HOST_URL), R.color.red);
                        }
                    }
                } else {
                    _homeActivity.updateErrorMessageContent("SERVIDOR NO ASIGNADO");
                }
                // The sleep sits inside the try, so an exception earlier in the pass skips it and
                // the next pass starts at once. An interrupt during the sleep is caught the same
                // way and does not stop the loop.
                Thread.sleep(CHECK_PRODUCTION_DELAY);
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.printErrorLog(ErrorCode.SERVER_THREAD_ERROR, e, _context);
                _homeActivity.updateLastServerSyncMessage("ERROR AL SINCRONIZAR LA PRODUCCION");
            }

        }
    }

    /**
     * The loop only sees this at the top of its next pass, so stopping can lag by the sleep plus
     * any upload in progress.
     */
    public void cancel(){
        this._isRunning = false;
    }

    /**
     * Posts every locally stored production one at a time and marks each as syncing first.
     * Responses arrive asynchronously, so a post that fails after the loop re-arms the upload
     * itself.
     */
    public void uploadLocalProductionToServer(final boolean getRanking) {
        try {
            List<Production> allProductions = Production.listAllProductionFromSQLite(_context);
            // Cleared before posting so that only failures reported from this pass mark data as
            // pending.
            setPendingData(false);
            for (Production production: allProductions) {
                // Marks the row as syncing before its post; the error paths set it back to false.
                production.updateProductionSyncingFromSQLite(_context, true);
                production.addProductionToServer(_context, _homeActivity.getRequestQueue(), new ProductionHttpCallbackHttp() {
                    @Override
                    public void onSuccess(Production serverProduction) {
                        if (serverProduction.getWorkDayId() != null) {
                            try {
                                int workDayId = Integer.parseInt(serverProduction.getWorkDayId());
                                // Keeps the highest work day id seen. With 12 stored, a reply of
                                // "11" changes nothing and "14" raises it; a non-numeric or null
                                // id resets it to 0.
                                if (workDayId > _homeActivity.getWorkingDayId()) {
                                    _homeActivity.setWorkingDayId(workDayId);
                                }
                            } catch (Exception ex) {
                                _homeActivity.setWorkingDayId(0);
                            }
                        } else {
                            _homeActivity.setWorkingDayId(0);
                        }
                        _homeActivity.updateErrorMessageContent(StringValue.SERVER_ONLINE(HttpConnection.HOST_URL), R.color.cyan);
                        int rows = production.deleteProductionFromSQLite(_context);
                        // A delete count of zero means the row was not removed locally. This is
                        // logged, not retried.
                        if (rows <= 0) {
                            AppUtils.printErrorLog(ErrorCode.SQLITE_DELETE_PRODUCTION_ERROR, _context);
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        production.updateProductionSyncingFromSQLite(_context, false);
                        setPendingData(true);
                        _homeActivity.setUploadProductionToServer(true);
                        _homeActivity.updateErrorMessageContent("ERROR GUARDAR PRODUCCIÓN", R.color.red);
                    }

                    @Override
                    public void onError(int code, String message) {
                        // Code 7: the server already has this production, so drop the local copy
                        if (code != HttpConnection.CUSTOM_ERROR_CODE) {
                            production.updateProductionSyncingFromSQLite(_context, false);
                            setPendingData(true);
                            _homeActivity.setUploadProductionToServer(true);
                            _homeActivity.updateErrorMessageContent("ERROR GUARDAR PRODUCCIÓN", R.color.red);
                        } else {
                            production.deleteProductionFromSQLite(_context);
                        }
                    }
                });
                Thread.sleep(POST_PRODUCTION_DELAY);
            }

            // Only failures whose callbacks have run by this point are seen here. Later failures
            // re-arm the upload in their own callback.
            if (!_homeActivity.shouldUploadProductionToServer()) {
                if (areTherePendingData()) {
                    _homeActivity.setUploadProductionToServer(true);
                }
            }

            // Shown only when no post has failed so far; some may still await a reply.
            if (!areTherePendingData()) {
                _homeActivity.updateLastServerSyncMessage("PRODUCCION ACTUALIZADA CON EXITO");
            }
            _homeActivity.verifyDataPieChart();

            // The run loop always passes false, so the ranking is loaded only for callers that ask
            // for it.
            if (getRanking) {
                Production.loadRankingFromServer(_homeActivity);
            }

        } catch (Exception e) {
            // Errors here are printed and the upload is requested again for a later pass. The run
            // loop's sync error message is not shown for them.
            e.printStackTrace();
            _homeActivity.setUploadProductionToServer(true);
        }
    }

    /**
     * Written from the response callbacks and read after the post loop. The field is volatile so
     * those writes are visible across threads.
     */
    public boolean areTherePendingData() {
        return _pendingData;
    }

    public void setPendingData(boolean pendingData) {
        this._pendingData = pendingData;
    }
}
