/*
 * Sends production records to the server and reads operator production back, turning each reply
 * into entities or errors for the caller. postProductionAction posts one Production and adds turn
 * query parameters when its date and turn type allow. getProduction fetches a list of
 * OperatorProduction for a scale and dni. getProductionLocal condenses a list of local productions
 * into counts per turn and per date, then posts that summary. Each method routes its result
 * through HttpConnection.call's four callbacks, decoding the expected JSON shape and mapping the
 * other shape to a decoding error.
 */
package com.lanrazo.countberry.Repository;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.lanrazo.countberry.DataAccess.HttpConnection;
import com.lanrazo.countberry.DataAccess.HttpConnectionCallbackHttp;
import com.lanrazo.countberry.Entity.OperatorProduction;
import com.lanrazo.countberry.Entity.Production;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductionRepository {

    private static final String GET_PRODUCTION = "api/produccion/productionOperator/";
    private static final String POST_PRODUCTION = "api/produccion/store";
    private static final String GET_PRODUCTION_LOCAL = "api/produccion/local";

    public static void postProductionAction(Context context, RequestQueue queue, Production production,
                                    ProductionHttpCallbackHttp callback) {

        // The body is built before the query is chosen, so it is sent unchanged whichever branch
        // sets options.
        JSONObject body = production.asJsonObject();
        String options;

        // The query is added only when a date and a turn type other than "0" are both present, and
        // the date splits on slashes into three parts ending in a four-character year. Every other
        // case leaves options empty and posts to the bare store path.
        if (production.getDateTurn() != null && production.getTypeTurnId() != null) {
            if (!production.getTypeTurnId().equals("0")) {
                String[] dateTurn = production.getDateTurn().split("/");
                int lineId = production.getLineId();
                if (dateTurn.length == 3 && dateTurn[2].length() == 4){
                    options = "?dateTurn=" +
                            dateTurn[2] + "-" +
                            dateTurn[1] + "-" +
                            dateTurn[0] + "&typeTurnId=" +
                            production.getTypeTurnId() + "&lineaId=" + lineId;
                } else {
                    options = "";
                }
            } else {
                options = "";
            }
        } else {
            options = "";
        }

        HttpConnection.call(context, queue, "POST_PRODUCTION", Request.Method.POST,
                POST_PRODUCTION + options, body,
                new HttpConnectionCallbackHttp() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            // Any exception while building the Production, not only JSONException,
                            // is reported as onSuccess(null), so callers must handle a null entity
                            // on success.
                            Production entity = new Production(response);
                            callback.onSuccess(entity);
                        } catch (Exception e) {
                            callback.onSuccess(null);
                        }
                    }

                    @Override
                    public void onSuccess(JSONArray response) {
                        callback.onError(HttpConnection.RESPONSE_DECODING_ERROR_CODE,
                                "Ocurrió un error al obtener la respuesta");
                    }

                    @Override
                    public void onError(Exception exception) {
                        callback.onError(exception);
                    }

                    @Override
                    public void onError(int statusCode, String message) {
                        callback.onError(statusCode, message);
                    }
                });
    }

    /**
     * The dni goes into the query as given. Scale 3 and "12345678" request
     * "api/produccion/productionOperator/3?dni=12345678".
     */
    public static void getProduction (Context context, RequestQueue queue, int scaleId, String dni,
                                          ProductionFromBalanzaHttpCallbackHttp callback) {
        String parameters = scaleId + "?dni=" + dni;
        HttpConnection.call(context, queue, "GET_PRODUCTION_FOR BALANZA", Request.Method.GET,
                GET_PRODUCTION + parameters, null,
                new HttpConnectionCallbackHttp() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onError(HttpConnection.RESPONSE_DECODING_ERROR_CODE,
                                "Ocurrió un error al obtener la respuesta");
                    }

                    @Override
                    public void onSuccess(JSONArray response) {
                        try {
                            // Every element must parse. The first JSONException drops the partial
                            // list and sends a decoding error instead, while an empty array gives
                            // an empty list.
                            List<OperatorProduction> operatorProductionList = new ArrayList<>();
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonObject = response.getJSONObject(i);
                                operatorProductionList.add(new OperatorProduction(jsonObject));
                            }
                            callback.onSuccess(operatorProductionList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onError(HttpConnection.RESPONSE_DECODING_ERROR_CODE,
                                    "Ocurrió un error al obtener la respuesta");
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        callback.onError(exception);
                    }

                    @Override
                    public void onError(int statusCode, String message) {
                        callback.onError(statusCode, message);
                    }
                });
    }

    public static void getProductionLocal(Context context, RequestQueue queue, List<Production> productionList,
                                                int balanzaId, ProductionHttpCallbackHttp callback) {
        // The summary always carries TotalRegistros and BalanzaId. Turnos is added only for a
        // non-empty list, so an empty list posts just those two fields, with TotalRegistros 0.
        JSONObject body = new JSONObject();
        try {
            body.put("TotalRegistros", productionList.size());
            body.put("BalanzaId", balanzaId);

            if (!productionList.isEmpty()) {
                // Grouping uses HashMap, so the order of turns in Turnos, and of date lines within
                // each Detalle, follows hash order rather than input order.
                Map<String, List<Production>> turnosMap = new HashMap<>();

                // Organizar las producciones por turno
                for (Production production : productionList) {
                    // The group key is the workday id. When a date and a turn type other than "0"
                    // are set, the key becomes the turn type id instead, so productions with the
                    // same turn type share one group.
                    String turnoId = production.getWorkDayId();
                    if (production.getDateTurn() != null && production.getTypeTurnId() != null && !production.getTypeTurnId().equals("0")){
                        turnoId = production.getTypeTurnId();
                    }
                    if (!turnosMap.containsKey(turnoId)) {
                        turnosMap.put(turnoId, new ArrayList<>());
                    }
                    turnosMap.get(turnoId).add(production);
                }

                JSONArray turnosArray = new JSONArray();
                // Iterar sobre los turnos
                for (Map.Entry<String, List<Production>> turnoEntry : turnosMap.entrySet()) {
                    JSONObject turnoObject = new JSONObject();
                    // The name joins a fixed prefix with the group key. Productions A and B with
                    // workday "10" and no turn type, and C with a date and turn type "2", give
                    // "Turno N°10" with TotalRegistroTurno 2 and "Turno N°2" with 1.
                    turnoObject.put("TurnoNombre", "Turno N°" + turnoEntry.getKey());
                    turnoObject.put("TotalRegistroTurno", turnoEntry.getValue().size());

                    // Organizar las producciones por fecha
                    Map<String, List<Production>> fechasMap = new HashMap<>();
                    // Productions without a date count toward the turn total but are left out of
                    // the per-date breakdown, so the date counts can add up to less than
                    // TotalRegistroTurno.
                    for (Production production : turnoEntry.getValue()) {
                        String date = production.getDateTurn();
                        if (date != null) {
                            if (!fechasMap.containsKey(date)) {
                                fechasMap.put(date, new ArrayList<>());
                            }
                            fechasMap.get(date).add(production);
                        }
                    }

                    // Crear detalle con fechas y cantidad de registros
                    if (!fechasMap.isEmpty()){
                        // Reached only when at least one production in the turn has a date;
                        // otherwise the turn object has no Detalle field at all.
                        StringBuilder detalle = new StringBuilder();
                        for (Map.Entry<String, List<Production>> fechaEntry : fechasMap.entrySet()) {
                            // Keeps the first two slash-separated parts and drops the year: a key
                            // "DD/MM/YYYY" with three productions adds "Fecha: DD/MM, Registros:
                            // 3". Every line, including the last, ends with a newline.
                            String[] fechaSplit = fechaEntry.getKey().split("/");
                            String fechaSinAnio = fechaSplit[0] + "/" + fechaSplit[1];
                            detalle.append("Fecha: " + fechaSinAnio + ", Registros: " + fechaEntry.getValue().size());
                            detalle.append("\n");
                        }
                        turnoObject.put("Detalle", detalle);
                    }

                    turnosArray.put(turnoObject);
                }
                body.put("Turnos", turnosArray);
            }

        } catch (JSONException e) {
            // A JSONException while building the summary is rethrown unchecked to the caller, and
            // then no request is sent and the callback is never invoked.
            throw new RuntimeException(e);
        }

        // Sent as a POST carrying the summary body. Any object reply counts as success and is
        // reported as onSuccess(null) without reading its content.
        HttpConnection.call(context, queue, "GET_PRODUCTION_LOCAL", Request.Method.POST,
                GET_PRODUCTION_LOCAL, body,
                new HttpConnectionCallbackHttp() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(null);
                    }

                    @Override
                    public void onSuccess(JSONArray response) {
                        callback.onError(HttpConnection.RESPONSE_DECODING_ERROR_CODE,
                                "Ocurrió un error al obtener la respuesta");
                    }

                    @Override
                    public void onError(Exception exception) {
                        callback.onError(exception);
                    }

                    @Override
                    public void onError(int statusCode, String message) {
                        callback.onError(statusCode, message);
                    }
                });
    }
}
