/*
 * Callback that receives the decoded TypeTurn list, plus the inherited error methods for failed
 * requests.
 */
package com.lanrazo.countberry.Repository;

import com.lanrazo.countberry.DataAccess.HttpErrorCallback;
import com.lanrazo.countberry.Entity.TypeTurn;

import java.util.List;

public interface TypeTurnHttpCallback extends HttpErrorCallback {

    void onSuccess(List<TypeTurn> typeTurnList);

}
