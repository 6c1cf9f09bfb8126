/*
 * Callback that receives the decoded Property list for a scale, plus the inherited error methods.
 */
package com.lanrazo.countberry.Repository;

import com.lanrazo.countberry.DataAccess.HttpErrorCallback;
import com.lanrazo.countberry.Entity.Property;

import java.util.List;

public interface PropertyHttpCallbackHttp extends HttpErrorCallback {

    void onSuccess(List<Property> propertyList);

}
