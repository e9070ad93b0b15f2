/*
 * Checks the chat input and sends it to the server on the panel's current channel. The world,
 * faction, family and team channels share one width check. Each of them then writes the text with
 * writeUTF into a byte buffer, sends it with its own message code, clears the input and raises the
 * same refresh flags. The whisper channel instead requires "name:content" with a name equal to
 * panel.whisperName, and sends whisperId followed by the content. Each rejection shows a message
 * and sends nothing.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.graphics.text.TextPainter;
import com.zalvetor.android.data.GameContext;
import com.zalvetor.android.pay.Logger;
import com.zalvetor.android.widget.DialogListener;
import com.zalvetor.android.widget.TextUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

final class SendChatMessage implements DialogListener {
	final ChatPanel panel;

	SendChatMessage(ChatPanel ui) {
		panel = ui;
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onConfirm() {
		String msg;
		ByteArrayOutputStream out;
		DataOutputStream dout;
		// An empty or null field is refused before any measuring.
		if (this.panel.inputField.getText() == null
				|| this.panel.inputField.getText().equals("")) {
			GameApp.getInstance().showMessage(1, "发言内容不能为空。");
		} else {
			// The width comes from TextPainter's rendered measure. Marked text is unmarked first,
			// so only the visible characters count toward the limit.
			float countLength=0.0f;
			String chatMessage = this.panel.inputField.getText();
			if (chatMessage != null) {
				if (TextUtil.isMarked(chatMessage)) {
					countLength = TextPainter.getInstance().measure(
							TextUtil.unmark(chatMessage));
				} else {
					countLength = TextPainter.getInstance().measure(chatMessage);
				}
			}
			if (!this.panel.channelSelector.getChannel().equals("私聊")) {
				// Any channel other than whisper is refused here when wider than maxInputWidth.
				// The method returns at once, so the text stays in the field.
				if (countLength > this.panel.maxInputWidth) {
					GameApp.getInstance().showMessage(1, "发送文字过多,内容最多不可超过35个字!");
					return;
				}
				if (this.panel.channelSelector.getChannel().equals("世界")) {
					GameApp.getInstance().showLoading();
					
					msg = this.panel.inputField.getText();
					Logger.log();
					out = new ByteArrayOutputStream();
					dout = new DataOutputStream(out);
					try {
						// writeUTF writes a two-byte length followed by modified UTF-8. If the
						// encoding exceeds 65535 bytes it throws an IOException, which the catch
						// below reports.
						dout.writeUTF(msg);
						GameApp
								.getInstance()
								.getConnection()
								.send(
										5,
										40047,
										out.toByteArray());
					} catch (IOException e) {
						Logger.log(e);
						GameApp.getInstance().showMessage(1, "消息发送失败。");
					} finally {
						try {
							dout.close();
						} catch (IOException e) {
						}
						try {
							out.close();
						} catch (IOException e) {
						}

					}
					// The field is cleared and the flags are raised after the try even when
					// sending failed, so a failed message does not stay in the field.
					this.panel.inputField.setText("");
					this.panel.textChanged = true;
					GameContext.getInstance().chatWindow.dirty = true;
					GameContext.getInstance().roomState.refreshChat = true;
					GameContext.getInstance().roomState.refreshMembers = true;
					GameContext.getInstance().roomState.refreshList = true;
					GameContext.getInstance().mapView.dirty = true;

				} else if (this.panel.channelSelector.getChannel().equals(
						"阵营")) {
					GameApp.getInstance().showLoading();
					String str = this.panel.inputField.getText();
					out = new ByteArrayOutputStream();
					dout = new DataOutputStream(out);
					try {
						dout.writeUTF(str);
						GameApp
								.getInstance()
								.getConnection()
								.send(
										5,
										40046,
										out.toByteArray());
						msg = "阵营发送内容："+str;
						Logger.log();
					} catch (IOException e) {
						Logger.log(e);
						GameApp.getInstance().showMessage(1, "消息发送失败。");
					} finally {
						try {
							dout.close();
						} catch (IOException e) {
						}
						try {
							out.close();
						} catch (IOException e) {
						}

					}

					this.panel.inputField.setText("");
					this.panel.textChanged = true;
					GameContext.getInstance().chatWindow.dirty = true;
					GameContext.getInstance().roomState.refreshChat = true;
					GameContext.getInstance().roomState.refreshMembers = true;
					GameContext.getInstance().roomState.refreshList = true;
					GameContext.getInstance().mapView.dirty = true;

				} else if (this.panel.channelSelector.getChannel().equals(
						"家族")) {
					// Family chat requires a non-empty familyName; otherwise nothing is sent and
					// the input is kept.
					if (GameApp.getInstance().playerData.familyName != null
							&& !GameApp.getInstance().playerData.familyName.equals("")) {
				
						GameApp.getInstance().showLoading();
						String str_msg = this.panel.inputField.getText();
						ByteArrayOutputStream out_msg = new ByteArrayOutputStream();
						DataOutputStream dout_msg = new DataOutputStream(out_msg);
						try {
							dout_msg.writeUTF(str_msg);
							GameApp
									.getInstance()
									.getConnection()
									.send(
											5,
											40027,
											out_msg.toByteArray());
						} catch (IOException e) {
							Logger.log(e);
							GameApp.getInstance().showMessage(1, "消息发送失败。");
						} finally {
							try {
								dout_msg.close();
							} catch (IOException e) {
							}
							try {
								out_msg.close();
							} catch (IOException e) {
							}

						}
						this.panel.inputField.setText("");
						this.panel.textChanged = true;
						GameContext.getInstance().chatWindow.dirty = true;
						GameContext.getInstance().roomState.refreshChat = true;
						GameContext.getInstance().roomState.refreshMembers = true;
						GameContext.getInstance().roomState.refreshList = true;
						GameContext.getInstance().mapView.dirty = true;
					} else {
						GameApp.getInstance().showMessage(1, "您还没有家族，不能家族喊话。");
					}
				} else if (this.panel.channelSelector.getChannel().equals(
						"队伍")) {
					// Team chat requires a nonzero teamId, with the same behaviour otherwise.
					if (GameApp.getInstance().playerData.teamId != 0L) {
						GameApp.getInstance().showLoading();
						String str_msg = this.panel.inputField.getText();
						ByteArrayOutputStream out_msg = new ByteArrayOutputStream();
						DataOutputStream dout_msg = new DataOutputStream(out_msg);
						try {
							dout_msg.writeUTF(str_msg);
							GameApp
									.getInstance()
									.getConnection()
									.send(
											5,
											40028,
											out_msg.toByteArray());
						} catch (IOException e) {
							Logger.log(e);
							GameApp.getInstance().showMessage(1, "消息发送失败。");
						} finally {
							try {
								dout_msg.close();
							} catch (IOException e) {
							}
							try {
								out_msg.close();
							} catch (IOException e) {
							}

						}
						this.panel.inputField.setText("");
						this.panel.textChanged = true;
						GameContext.getInstance().chatWindow.dirty = true;
						GameContext.getInstance().roomState.refreshChat = true;
						GameContext.getInstance().roomState.refreshMembers = true;
						GameContext.getInstance().roomState.refreshList = true;
						GameContext.getInstance().mapView.dirty = true;
					} else {
						GameApp.getInstance().showMessage(1, "您还没有队伍，不能队伍喊话。");
					}
				}
			} else if (this.panel.channelSelector.getChannel().equals("私聊")) {
				if ( this.panel.inputField.getText().toString().length() == 0 ) {
					GameApp.getInstance().showMessage(1, "缺少对方昵称及发送内容。");
				} else if ( this.panel.inputField.getText().toString().length() == 1 ) {
					if ( this.panel.inputField.getText().indexOf(":") != -1 ) {
						GameApp.getInstance().showMessage(1, "缺少对方昵称及发送内容。");
					} else {
						GameApp.getInstance().showMessage(1, "缺少对方昵称,无法私聊。");
					}
				} else {
					if ( this.panel.inputField.getText().indexOf(":") == -1 ) {
						GameApp.getInstance().showMessage(1, "缺少私聊对方昵称，无法私聊。");
					} else {
						if ( this.panel.inputField.getText().substring(0).equals(":") ) {
							GameApp.getInstance().showMessage(1, "缺少私聊对方昵称，无法私聊。");
						}
						// The name before the colon may have at most 8 characters. "Alexander:hi"
						// has a 9-character name and is refused.
						if ( this.panel.inputField.getText().substring(0,this.panel.inputField.getText().indexOf(":")).toString().length() > 8) {
							GameApp.getInstance().showMessage(1, "对方昵称错误，请检查昵称长度是否大于8。");
						} else {
							if((this.panel.inputField.getText().substring(0,this.panel.inputField.getText().indexOf(":")).toString().length()) == 0) {
								GameApp.getInstance().showMessage(1, "缺少私聊对方名称，无法发送。");
							} else {
								String whisperContent = this.panel.inputField.getText().substring(this.panel.inputField.getText().indexOf(":")+1, this.panel.inputField.getText().toString().length());
								if ( whisperContent.toString().length() == 0 ) {
									GameApp.getInstance().showMessage(1,"私聊内容不能为空。");
								} else if(countLength > this.panel.maxInputWidth-6.0f) {
									GameApp.getInstance().showMessage(1, "私聊内容长度不可超过35个字。");
								}else {
									String whisperName1 = this.panel.inputField.getText().substring(0,this.panel.inputField.getText().indexOf(":"));
									// A name that differs from panel.whisperName is refused,
									// because the id sent comes from panel.whisperId and not from
									// the typed text.
									if (!whisperName1.equals(this.panel.whisperName)) {
										String ribber = "内容剩余的部分："+this.panel.inputField.getText().substring(0, this.panel.inputField.getText().indexOf(":"))+";m_name_index:" + this.panel.whisperName;
										Logger.log();
										GameApp.getInstance().showMessage(1, "无法直接输入私聊对方的昵称进行私聊。");
									} else {
										GameApp.getInstance().showLoading();
										long targetId = this.panel.whisperId;
										String whisperTxt =this.panel.inputField.getText().substring(this.panel.inputField.getText().indexOf(":")+1, this.panel.inputField.getText().toString().length());
										
										ByteArrayOutputStream out0 = new ByteArrayOutputStream();
										DataOutputStream dout0 = new DataOutputStream(out0);
										
										try {
											//id
											dout0.writeLong(targetId);
											dout0.writeUTF(whisperTxt);
											GameApp.getInstance().getConnection().send(5,430,out0.toByteArray());
										} catch(IOException e) {
											Logger.log(e);
											GameApp.getInstance().showMessage(1, "消息发送失败。");
										} finally {
											try {
												dout0.close();
											} catch (IOException e) {}
											try {
												out0.close();
											} catch (IOException e) {}
										}
										// Only the whisper path refills the field with
										// "whisperName:", even after a failed send, so the next
										// whisper goes to the same player.
										this.panel.inputField.setText(new StringBuilder(String.valueOf(this.panel.whisperName)).append(":").toString());
									}
								}
							}
						}
					}
				}
			}
		}
	}
}
