// Stand-in for the OpenInstall SDK's AppData: the channel code and the custom data (JSON text) that
// came with the install link; null when there were none.
package com.fm.openinstall.model;

public class AppData {

    private final String channel;
    private final String data;

    public AppData(String channel, String data) {
        this.channel = channel;
        this.data = data;
    }

    public String getChannel() {
        return channel;
    }

    public String getData() {
        return data;
    }
}
