/*
 * Callback contract through which an AppConfigResult is delivered together with a continuation
 * argument.
 */
package app.events;

import be.d_2;

import com.dorviria.mobile.domain.data.model.system.AppConfigResult;

import yd.n_2;

public interface AppConfigListener {
    Object onAppConfig(AppConfigResult cfgResult, d_2<? super n_2> continuation);
}
