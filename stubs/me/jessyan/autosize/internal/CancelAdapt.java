// Stand-in for AndroidAutoSize's CancelAdapt: the marker an Activity implements to opt out of
// screen-size adaptation.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
