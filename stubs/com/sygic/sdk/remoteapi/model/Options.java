// Stand-in for Sygic's remote API, which no registry serves: the app's truck options.
package com.sygic.sdk.remoteapi.model;

public class Options {
    public int bUseTruckAtt;
    public int nTruckWeightAxle;
    public int nTruckLenght;
    public int nTruckWeightTotal;
    public int nTruckHeight;
    public int nTruckWidth;
    public int nLoadRestrictions;
}
