// Small replacement for the FFmpegCommand library's callback (com.coder.ffmpeg); the commands run
// in Debian's ffmpeg as a process. Override what you need.
package com.coder.ffmpeg.call;

public abstract class CommonCallBack {
    public void onStart() {
    }

    /** percent 0..100; pts = output time reached, in microseconds. */
    public void onProgress(int progress, long pts) {
    }

    public void onComplete() {
    }

    public void onCancel() {
    }

    public void onError(int errorCode, String errorMsg) {
    }
}
