// Stand-in for the Baidu Location SDK's BDAbstractLocationListener: receives location results, and
// optionally hot-spot and diagnostic messages (empty by default; subclasses call super).
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);

    public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
    }

    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
    }
}
