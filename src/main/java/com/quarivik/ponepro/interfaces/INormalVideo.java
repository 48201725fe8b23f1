/*
 * Callback that receives the file list passed on by CommandSocket.doCallBackMethod.
 */
package com.quarivik.ponepro.interfaces;

import com.quarivik.ponepro.entity.NormalVideo;

import java.util.List;

public interface INormalVideo {
    void onFileList(List<NormalVideo> value);
}
