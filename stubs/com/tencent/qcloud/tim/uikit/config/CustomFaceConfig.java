// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, a source module the app copied in; only its own ten
// files of the package are in the project): the custom sticker settings. The app adds no custom stickers,
// so the built-in faces of FaceManager are all there is.
package com.tencent.qcloud.tim.uikit.config;

public class CustomFaceConfig {
}
