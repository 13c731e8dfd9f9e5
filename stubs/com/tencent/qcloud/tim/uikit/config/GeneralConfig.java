// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): the general UI settings; the app keeps the defaults.
package com.tencent.qcloud.tim.uikit.config;

public class GeneralConfig {
}
