package com.melvilia.oaid.api;

/** Result of DeviceID.getOAID. */
public interface IGetter {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
