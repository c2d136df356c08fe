package com.app.recorder;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * {@link MediaRecorder} 封装器. 使用amr格式录制
 */
public final class AmrRecorder {

  final MediaRecorder recorder = new MediaRecorder();
  final String outputPath;
  
  private static int sampleRate = 8000;
  
  /**
   * 开始录制
   * @throws IOException
   */
  public final void start() throws IOException {
    // Missing parent directories are created first, and if that fails start() releases the
    // recorder and throws.
    File dir = new File(outputPath).getParentFile();
    if(!dir.exists() && !dir.mkdirs())  {
      recorder.release();
      throw new IOException("Path to file could not be created");
    }
    // MediaRecorder needs the source, then the format, then the encoder and output settings, all
    // before prepare() and start().
    try {
      recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
      recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
      recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
      recorder.setAudioChannels(1);
      // Mono at 8000 Hz is the rate that AMR narrowband encodes.
      recorder.setAudioSamplingRate(sampleRate);
      recorder.setOutputFile(outputPath);
      recorder.prepare();
      recorder.start();
    } catch (IOException | RuntimeException e) {
      recorder.release();
      throw e;
    }
  }

  /**
   * 停止录制
   */
  public final void stop() {
    try {
      recorder.stop();
    } finally {
      // After release() this instance cannot record again, so each take needs a new AmrRecorder.
      recorder.release();
    }
  }

  /**
   * 取最大音量
   * @return 最大振幅
   */
  public final double getMaxAmplitude() {
    if(recorder != null) {
      // MediaRecorder reports the peak since the previous call, so each poll covers only the
      // latest interval.
      return recorder.getMaxAmplitude();
    } else  {
      return 0; 
    }
  }

  /**
   * 创建AmrRecorder
   * @param outputPath 存放路径
   */
  public AmrRecorder(String outputPath) {
    super();
    this.outputPath = outputPath; 
  } 
}
