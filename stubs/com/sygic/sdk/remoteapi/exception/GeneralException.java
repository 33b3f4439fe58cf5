// Stand-in for Sygic's remote API, which no registry serves: a call that the app refused.
package com.sygic.sdk.remoteapi.exception;

import android.os.RemoteException;

public class GeneralException extends RemoteException {
    public GeneralException(String message) {
        super(message);
    }
}
