/*
 * Singleton sound manager for the current activity: one looping MediaPlayer for background music
 * and a SoundPool for short effects. Files are found at s_res_dir plus "/sound/music_" or
 * "/sound/sound_", the id and ".ogg". Music needs loadMusic, which releases the previous player,
 * before playMusic prepares and starts it; effects must go through loadSoundPool before playSound
 * can find them in m_soundMap. Bit 0x20 of DWGameManager.s_setting_system gates starting and
 * resuming music, bit 0x40 gates effects, and exceptions are logged rather than thrown.
 */
package com.zalvetor.android.core.media;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.utils.Tools;

import java.util.HashMap;

/**
 * 声音管理类
 * 
 * 
 */
public class DWAudio {
	// 音乐数据
	public static final byte m_副本1 = 0;
	/**
	 * Music ids 0 to 7 become the number in music_<id>.ogg.
	 */
	public static final byte m_新手村 = 1;
	public static final byte m_野外 = 2;
	public static final byte m_主界面音乐 = 3;
	public static final byte m_人族主城 = 4;
	public static final byte m_副本2有压迫感紧张 = 5;
	public static final byte m_战场1铁血武侠精心动魄 = 6;
	public static final byte m_战场2家族战场 = 7;
	// 音效数据开始,音乐结束
	public static final byte m_开启菜单选项 = 0;
	/**
	 * Effect ids restart at 0 and overlap the music ids; they stay apart only because effects use
	 * the sound_ file prefix.
	 */
	public static final byte m_关闭菜单选项 = 1;
	public static final byte m_选定确认操作 = 2;
	public static final byte m_新邮件通知 = 3;
	public static final byte m_装备被分解 = 4;
	public static final byte m_升级 = 5;
	public static final byte m_轻兵器的斩击声1 = 6;
	public static final byte m_轻兵器的斩击声2 = 7;
	public static final byte m_重兵器的斩击声1 = 8;
	public static final byte m_拂尘抽动的声音 = 9;
	public static final byte m_法术施放的特效声1 = 10;
	public static final byte m_火球砸中发出的撞击和燃烧声 = 11;
	public static final byte m_爆炸声1 = 12;
	public static final byte m_冰块破碎的声音 = 13;
	public static final byte m_液体沸腾的水泡声 = 14;
	public static final byte m_龙卷风极速掠过地面发出的声音 = 15;
	public static final byte m_火焰喷射而出发出的呼呼声1 = 16;
	public static final byte m_火焰喷射而出发出的呼呼声2 = 17;
	public static final byte m_刃物相打而发出的碰撞声 = 18;
	public static final byte m_离弦之箭破过空气发出的声响 = 19;
	public static final byte m_火焰陡然猛烈燃烧发出的声响 = 20;
	public static final byte m_瀑布 = 21;
	public static final byte m_强化成功 = 22;
	public static final byte m_升级2 = 23;
	public static final byte m_树藤 = 24;
	/**
	 * One past the last effect id, 24.
	 */
	public static final byte mSOUND_NUM = (byte) 25;

	private SoundPool m_soundPool;
	private HashMap<Byte, Integer> m_soundMap;
	private AudioManager m_audioManager;
	/**
	 * Static, so one player is shared; only loadMusic creates it and only releaseMusic nulls it.
	 */
	private static MediaPlayer m_current_music;
	private static int m_current_musicId;
	/**
	 * When true, playSound skips effects even with bit 0x40 set; music is not affected.
	 */
	private boolean m_se_pause;

	private static DWAudio sIntance = null;
	private Context m_context;
	
	public boolean isSEPause() {
		return m_se_pause;
	}

	public void setSEPause(boolean pause) {
		m_se_pause = pause;
	}
	
	/**
	 * The context must be an Activity, since it is cast to point the hardware volume keys at the
	 * music stream.
	 */
	private DWAudio(Context context) {
		m_context = context;
		Activity activity = (Activity) m_context;
		activity.setVolumeControlStream(android.media.AudioManager.STREAM_MUSIC);
		m_audioManager = (AudioManager) m_context
				.getSystemService(Context.AUDIO_SERVICE);
		this.init();
	}

	/**
	 * Built on first call from whichever activity DWGameManager reports as current at that moment.
	 */
	public static DWAudio getInstance() {
		if (sIntance == null) {
			sIntance = new DWAudio(DWGameManager.getInstance()
					.getCurrentActivity());
		}
		return sIntance;
	}

	String musicName = "/sound/music_";
	String soundName = "/sound/sound_";

	public void init() {
		// Up to 10 effects play at once on the music stream.
		m_soundPool = new SoundPool(10, // 最多同时播放10个音效
				AudioManager.STREAM_MUSIC, 0);
		m_soundMap = new HashMap<Byte, Integer>();
	}

	/**
	 * Only records the id; no player is loaded or changed.
	 */
	public void setMusicId(int musicId) {
		m_current_musicId = musicId;
	}

	public void loadMusic(int musicId) {
		String pathName = null;
		try {
			releaseMusic();
			m_current_musicId = musicId;
			// For musicId 3 the path is s_res_dir + "/sound/music_3.ogg".
			pathName = DWGameManager.s_res_dir + musicName + musicId + ".ogg";
			if (pathName != null) {
				m_current_music = new MediaPlayer();
				// If setDataSource throws, the new player stays in m_current_music without a
				// source, and the next playMusic only logs the failure.
				m_current_music.setDataSource(pathName);
				m_current_music.setLooping(true);
			}
		} catch (Exception ex) {
			Tools.debug(ex);
		}

	}

	public void playMusic() {
		// 0x20: 音乐开关
		if ((DWGameManager.s_setting_system & 0x20) != 0) {
			try {
				if (m_current_music != null) {
					// prepare is needed after setDataSource and after stop; calling playMusic on a
					// player already started makes prepare throw, which is only logged.
					m_current_music.prepare();
					m_current_music.start();
				}
			} catch (Exception ex) {
				Tools.debug(ex);
			}
		}
	}

	public void pauseMusic() {
		try {
			if (m_current_music != null) {
				if (m_current_music.isPlaying()) {
					m_current_music.pause();
				}
			}
		} catch (Exception ex) {
			Tools.debug(ex);
		}
	}

	public void resumeMusic() {
		if ((DWGameManager.s_setting_system & 0x20) != 0) {
			try {
				if (m_current_music != null) {
					if (!m_current_music.isPlaying()) {
						// start without prepare, so this resumes only a paused player, not one
						// that stopMusic stopped.
						m_current_music.start();
					}
				}
			} catch (Exception ex) {
				Tools.debug(ex);
			}
		}
	}

	public void stopMusic() {
		try {
			if (m_current_music != null) {
				if (m_current_music.isPlaying()) {
					m_current_music.stop();
				}

			}
		} catch (Exception ex) {
			Tools.debug(ex);
		}
	}

	public void releaseMusic() {
		try {
			if (m_current_music != null) {
				if (m_current_music.isPlaying()) {
					m_current_music.stop();
				}
				// After release the field is nulled, so pause, resume, stop and play do nothing
				// until loadMusic runs again.
				m_current_music.release();
				m_current_music = null;
			}
		} catch (Exception ex) {
			Tools.debug(ex);
		}
	}

	public void loadSoundPool(byte resid) {
		try {
			String pathName = DWGameManager.s_res_dir + soundName + resid
					+ ".ogg";
			// SoundPool.load is asynchronous, so the id is stored at once but an effect played
			// before loading ends may be silent.
			int myId = m_soundPool.load(pathName, 1);
			// Loading the same resid again replaces its map entry with the new pool id.
			m_soundMap.put((byte) resid, myId);// 缓存音效
		} catch (Exception ex) {
			Tools.debug(ex);
		}
	}

	public void loadSoundPool(byte[] resIds) {
		try {
			if (resIds != null) {
				// The try wraps the whole loop, so one failing id stops the loading of every id
				// after it.
				for (byte resId : resIds) {
					String pathName = DWGameManager.s_res_dir + soundName
							+ resId + ".ogg";
					int myId = m_soundPool.load(pathName, 1);
					m_soundMap.put((byte) resId, myId);// 缓存音效
				}
			}
		} catch (Exception ex) {
			Tools.debug(ex);
		}
	}

	public void playSound(int resid) {
		try {
			// 0x40: 音效开关
			if ((DWGameManager.s_setting_system & 0x40) != 0) {
				if (!m_se_pause) {
					// The int is cast to byte, so 300 looks up id 44; an id never loaded finds no
					// entry and nothing plays.
					Integer soundId = m_soundMap.get((byte) resid);
					if (soundId != null) {
						// 播放音效
						m_soundPool.play(soundId, // 播放的音乐Id
								1, // 左声道音量
								1, // 右声道音量
								1, // 优先级，0为最低
								0, // 循环次数，0无不循环，-1无永远循环
								1); // 回放速度 ，该值在0.5-2.0之间，1为正常速度
				    
					}
				}
			}
		} catch (Exception ex) {
			Tools.debug(ex);
		}
	}

	public void setVolume(int index) {
		// Tools.limit is given 0 and the music stream's maximum as bounds before the level is set,
		// and FLAG_PLAY_SOUND plays a feedback tone.
		int Volume = Tools.limit(index, 0, m_audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		m_audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Volume,
				AudioManager.FLAG_PLAY_SOUND);
	}

	public void adjustVolume(boolean isUp) {
		if (isUp) {
			// Moves the music stream one step up or down, showing the system volume UI and playing
			// a tone.
			m_audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
		} else {
			m_audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
		}
	}
}
