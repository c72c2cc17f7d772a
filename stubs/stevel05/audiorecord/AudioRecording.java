// Replacement for stevel05's AudioRecording library (outside code that no registry serves), written from its callers: raw PCM capture from the microphone through android.media.AudioRecord.
package stevel05.audiorecord;

import android.media.AudioRecord;

import java.util.Arrays;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class AudioRecording extends AbsObjectWrapper<AudioRecord> {
	/** AudioRecord.getMinBufferSize: negative for parameters the hardware does not support. */
	public int GetMinBufferSize(int sampleRate, int channelConfig, int audioFormat) {
		return AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
	}

	/** source: MediaRecorder.AudioSource (1 = microphone); channelConfig / audioFormat: AudioFormat constants (16 = mono, 2 = 16-bit PCM). */
	public void Initialize(BA ba, int audioSource, int sampleRate, int channelConfig, int audioFormat, int bufferSize) {
		release();
		setObject(new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize));
	}

	public void StartRecording() {
		getObject().startRecording();
	}

	/** Reads up to length bytes into a new array at offset; the array ends with the last byte read. */
	public byte[] ReadBytes(int offset, int length) {
		byte[] buf = new byte[offset + length];
		int n = getObject().read(buf, offset, length);
		return Arrays.copyOf(buf, offset + Math.max(0, n));
	}

	public void Stop() {
		AudioRecord r = getObject();
		if (r != null && r.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING)
			r.stop();
	}

	/** Frees the recorder; safe when there is none. */
	public void release() {
		AudioRecord r = getObject();
		if (r != null) {
			setObject(null);
			r.release();
		}
	}
}
