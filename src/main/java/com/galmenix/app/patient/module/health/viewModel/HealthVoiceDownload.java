/*
 * Makes sure a voice clip is in the local audio cache and records its duration text. When the file
 * is already downloaded, the duration is stored at once and no callback fires. Otherwise
 * FileDownloader fetches it to the cache path and, on completion, stores the duration and notifies
 * the shared static listener. Failures are only logged.
 */
package com.galmenix.app.patient.module.health.viewModel;

import android.content.Context;

import com.galmenix.app.patient.module.chat.chatkit.audio.AudioCache;
import com.galmenix.app.patient.module.chat.chatkit.audio.HHAudioPlayer;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.orhanobut.logger.Logger;

public class HealthVoiceDownload {
    /**
     * One static listener is shared by every download; whichever is set when a download completes
     * receives the callback.
     */
    public static OnVoiceDownload listener;

    public static void download(final String url, final Context context) {
        if (AudioCache.isDownloaded(url, context)) {
            playCached(url, context);
        } else {
            FileDownloader.getImpl()
                    .create(url)
                    .setPath(AudioCache.getCachePath(url, context))
                    .setListener(new FileDownloadListener() {
                        @Override
                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            Logger.e("audio file download success---->" + task.getUrl());
                            // With no listener set, the finished file is not measured and
                            // AudioCache gets no duration entry for it.
                            if (HealthVoiceDownload.listener == null) {
                                return;
                            }
                            playCached(task.getUrl(), context);
                            HealthVoiceDownload.listener.onSuccess(task.getUrl());
                        }

                        @Override
                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            Logger.e("audio file download error---->" + task.getUrl() + " ---  error info--->" + e.getMessage());
                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {

                        }
                    }).start();
        }
    }

    /**
     * Reads the duration text of the cached file through HHAudioPlayer and stores it in AudioCache
     * under the URL; nothing is played here.
     */
    private static void playCached(String url, Context context) {
        AudioCache.put(url, HHAudioPlayer.getInstance(context).getDurationText(AudioCache.getCachePath(url, context)));
    }

    public interface OnVoiceDownload {
        void onSuccess(String voiceUrl);
    }
}
