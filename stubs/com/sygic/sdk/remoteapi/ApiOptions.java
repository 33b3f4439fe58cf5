// Stand-in for Sygic's remote API, which no registry serves: the app's options.
package com.sygic.sdk.remoteapi;

import com.sygic.sdk.remoteapi.exception.GeneralException;
import com.sygic.sdk.remoteapi.model.Options;

public class ApiOptions {
    /** null reads the app's options; others replace them. Returns what the app then holds. */
    public static Options changeApplicationOptions(Options options, int maxTime) throws GeneralException {
        Api app = Api.app();
        if (options != null)
            app.options = options;
        return app.options;
    }
}
