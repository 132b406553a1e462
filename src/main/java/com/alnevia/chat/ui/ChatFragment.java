/*
 * Runs a chat screen that pages message history from a server into the list adapter and posts
 * outgoing text, voice, image, location, video and file messages as multipart HTTP requests. The
 * arguments read in onActivityCreated (chat type, target id and name) drive initViews and
 * setupToolbar, which wire up the input menu, the title bar and swipe refresh, and start the first
 * history load for every type except 3. History pages arrive through one shared JSON callback that
 * prepends messages, advances currentPage and clears loadingMore; a forward request that was
 * waiting on a page is retried there. Each send appends an in-progress message to the adapter at
 * once and marks that same object failed if the request fails. An optional ChatEventListener can
 * take over avatar, bubble and extend-menu events.
 */
package com.alnevia.chat.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.ListView;
import android.widget.Toast;

import com.alnevia.app.R;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.utils.BitmapUtils;
import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.http.HttpClient;
import com.alnevia.base.http.JsonCallback;
import com.alnevia.chat.body.DMessage;
import com.alnevia.chat.body.EMMessage;
import com.alnevia.chat.body.ImageMessageBody;
import com.alnevia.chat.body.TextMessageBody;
import com.alnevia.chat.manager.ChatManager;
import com.alnevia.chat.manager.MessageHistory;
import com.alnevia.chat.utils.ChatStorageManager;
import com.alnevia.chat.utils.StorageUtils;
import com.alnevia.chat.utils.ThumbnailUtils;
import com.alnevia.chat.utils.UriPathUtils;
import com.alnevia.chat.widget.EaseChatExtendMenu;
import com.alnevia.chat.widget.EaseChatInputMenu;
import com.alnevia.chat.widget.EaseVoiceRecorderView;
import com.alnevia.chat.widget.ConfirmDialog;
import com.alnevia.chat.widget.chatrow.ChatRowProvider;
import com.alnevia.common.util.ActivityUtils;
import com.alnevia.common.util.BitmapUtil;
import com.alnevia.common.util.DateUtils;
import com.alnevia.common.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 聊天界面
 */
public class ChatFragment extends BaseChatFragment {
	/**
	 * May stay null; every use below checks it first, and setupMessageList reads it once for the
	 * custom row provider.
	 */
	protected ChatEventListener chatListener;

	/**
	 * Set to true once setupMessageList has attached the list's touch listener.
	 */
	private boolean touchListenerAttached;

	protected EaseChatMessageList messageList;
	protected EaseChatInputMenu inputMenu;

	protected InputMethodManager inputMethodManager;
	protected ClipboardManager clipboardManager;

	/**
	 * Written by openCamera and read back in onActivityResult for request code 2, so it must keep
	 * its value across the trip to the camera app.
	 */
	protected File cameraFile;
	protected EaseVoiceRecorderView voiceRecorderView;
	protected SwipeRefreshLayout refreshLayout;
	protected ListView listView;

	/**
	 * True from the moment a history request is issued until the callback fails, gets a null body
	 * or finishes. The refresh handler won't start a load while it is set, and
	 * handleForwardMessage uses it to decide whether to park a forward id.
	 */
	protected boolean loadingMore; // 正在加载更多

	protected Handler handler = new Handler();
	/**
	 * Starts true so the first pull can load; after each page it is recomputed by comparing the
	 * adapter size with the server's total.
	 */
	protected boolean hasMore = true; // 是否还有更多消息
	protected int pageSize = 20;

	protected GroupChatHelper groupHelper;
	protected EMMessage selectedMessage;

	/**
	 * menuIcons, menuTitles and menuIds are parallel arrays, where index i in each describes one
	 * extend-menu item. The loop runs over menuIcons.length, so the other two must be at least as
	 * long. While they are empty, no items are added.
	 */
	protected int[] menuIcons = new int[] {};// 菜单显示的图标
	protected int[] menuTitles = new int[] {} ;// 菜单的文字
	protected int[] menuIds = new int[] {} ;// ID

	/**
	 * For chat type 1 this is the peer's user id (sent as to_userid); for other types it is sent
	 * as group_id.
	 */
	protected String toUserId;
	protected String toUserName;
	protected int chatType;
	protected Bundle chatArguments;

	/**
	 * totalCount is the server's message total, and totalPages is that total divided by 20,
	 * rounded up. currentPage is the next page to request: it starts at 1 (newest) and only
	 * advances when a page returns messages.
	 */
	private int totalCount = 0;// 总数
	protected int totalPages;// 总页数
	protected int currentPage = 1;
	protected ExtendMenuHandler extendMenuHandler;
	/**
	 * Holds a forward id that wasn't in the adapter while a load was running; the history callback
	 * consumes it once.
	 */
	private String pendingForwardMsgId;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewgroup, Bundle bundle) {
		return inflater.inflate(R.layout.ease_fragment_chat, viewgroup, false);
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		// getArguments() must be non-null here, or this line throws NullPointerException; chatType
		// falls back to 1 when the key is missing.
		chatArguments = this.getArguments();
		chatType = chatArguments.getInt("chatType", 1);// 聊天类型，1 为单聊
		toUserId = chatArguments.getString("toChatUserId");
		toUserName = chatArguments.getString("toChatUserName");
		super.onActivityCreated(bundle);
	}

	@Override
	protected void initViews() {

		voiceRecorderView = (EaseVoiceRecorderView) getView().findViewById(R.id.voice_recorder);
		messageList = (EaseChatMessageList) getView().findViewById(R.id.message_list);

		// Sender nicknames are shown for group (2) and room (3) chats only.
		if (chatType != 1)
			messageList.setShowUserNick(true);
		listView = messageList.getListView();
		// 聊天的menu handle
		extendMenuHandler = new ExtendMenuHandler();

		inputMenu = (EaseChatInputMenu) getView().findViewById(R.id.input_menu);
		// With the default empty arrays, this adds no items.
		addExtendMenuItems();
		inputMenu.init();
		inputMenu.setPressToSpeakRecorderView(voiceRecorderView);
		inputMenu.setChatInputMenuListener(new EaseChatInputMenu.InputMenuListener() {
			@Override
			public void onSendMessage(String content) {// 发送消息
				sendTextMessage(content);
			}

			@Override
			public void onVoiceRecorded(String filePath, String fileName, int fileLength) {
				sendVoiceMessage(filePath, fileLength);
			}

		});

		refreshLayout = messageList.getSwipeRefreshLayout();
		refreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);

		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		// The keyboard stays hidden when the screen opens; the user has to tap the input to raise
		// it.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}

	/**
	 * 初始化标题
	 */
	@Override
	protected void setupToolbar() {
		// Type 2 gets a group-details icon, hidden at first, and a GroupChatHelper; type 3 goes to
		// onSetupChatRoom and skips onPrepareMessages, setupMessageList and the first history
		// load.
		titleBar.setTitle(toUserName);
		// 1 单聊，2 群聊，3 聊天室
		if (chatType != 1) {
			if (chatType == 2) {
				titleBar.setRightImageResource(R.drawable.ease_to_group_details_normal);
				titleBar.getRightImage().setVisibility(View.GONE);
				groupHelper = new GroupChatHelper();
			} else {
				onSetupChatRoom();
			}
		}
		if (chatType != 3) {
			onPrepareMessages();
			setupMessageList();
		}
		titleBar.setLeftLayoutClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		// For single chats the right button asks to clear the chat; for the others it calls
		// openChatDetails, which acts only for type 2.
		titleBar.setRightLayoutClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (chatType == 1) {
					confirmClearChats();
				} else {
					openChatDetails();
				}
			}
		});
		setupRefresh();
		// 如果是转发消息,直接转发
		String forward_msg_id = getArguments().getString("forward_msg_id");
		if (forward_msg_id != null) {
			// 发送要转发的消息
			handleForwardMessage(forward_msg_id);
		}
	}

	/**
	 * Pairs index i of the three menu arrays into one input-menu item, and routes every click to
	 * extendMenuHandler.
	 */
	protected void addExtendMenuItems() {
		for (int i = 0; i < menuIcons.length; i++) {
			inputMenu.addMenuItem(menuIcons[i], menuTitles[i], menuIds[i], extendMenuHandler);
		}
	}

	protected void setupMessageList() {
		// 初始化消息列表
		messageList.setConversation(toUserId, chatType, chatListener != null ? chatListener.onSetCustomChatRowProvider() : null);
		setupItemClickListener();
		// Any touch on the list hides the keyboard and extend menu; returning false lets the list
		// still scroll and handle clicks.
		messageList.getListView().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionevent) {
				hideKeyboard();
				inputMenu.hideExtendMenu();
				return false;
			}

		});
		touchListenerAttached = true;
		loadHistoryPage();
	}

	/**
	 * 加载下一页历史消息(第一页为最新的消息)
	 */
	protected void loadHistoryPage() {
		// Set before the async request so a pull-to-refresh during the load is refused. The result
		// comes back through messageHistoryCallback. Type 1 uses the private endpoint; any other
		// type, including 3, uses the group one.
		loadingMore = true;
		UserVo userVo = UserVo.getLoginUserInfo(getActivity());
		if (chatType == 1) {
			MessageHistory.loadPrivateMessages(currentPage, userVo.getUser_id(), toUserId, messageHistoryCallback);
		} else {// 群聊
			MessageHistory.loadGroupMessages(currentPage, userVo.getUser_id(), toUserId, messageHistoryCallback);
		}
	}

	/**
	 * 重新加载最新的消息
	 */
	protected void reloadMessages() {
		// Resetting to page 1 and emptying the adapter first means the newest page is fetched
		// again and prepended onto an empty list.
		currentPage = 1;
		((MessageAdapter) messageList.getListView().getAdapter()).messages.clear();
		loadHistoryPage();
	}

	protected void setupItemClickListener() {

		messageList.setItemClickListener(new EaseChatMessageList.ItemClickListener() {
			@Override
			public void onAvatarClick(String username) {
				if (chatListener != null)
					chatListener.onAvatarClick(username);
			}

			@Override
			public void onResendClick(final EMMessage message) {
				// The resend only happens after the user confirms the dialog.
				new ConfirmDialog(getActivity(), R.string.resend, R.string.confirm_resend, null, new ConfirmDialog.ConfirmDialogListener() {
					@Override
					public void onConfirm(boolean confirmed, Bundle extras) {
						if (!confirmed) {
							return;
						}
						resendMessage(message);
					}
				}, true).show();
			}

			@Override
			public void onBubbleLongClick(EMMessage message) {
				// The pressed message is remembered in selectedMessage before the listener is
				// told.
				selectedMessage = message;
				if (chatListener != null)
					chatListener.onMessageBubbleLongClick(message);
			}

			@Override
			public boolean onBubbleClick(EMMessage message) {
				// Returns the listener's answer, or false when there is no listener.
				if (chatListener != null)
					return chatListener.onMessageBubbleClick(message);
				return false;
			}

		});
	}

	protected void setupRefresh() {
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {

				// After a 600 ms delay, the handler loads the next page only when the list is
				// scrolled to the top, no load is running and hasMore is true; otherwise it shows
				// the no-more-messages toast.
				final Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {// 加载更多，判断上一页是否为最后一页,做些处理
						if (listView.getFirstVisiblePosition() == 0 && !loadingMore && hasMore) {
							// Example: totalCount 45 gives totalPages 3; after three non-empty
							// pages currentPage is 4, which is greater than 3, so hasMore becomes
							// false.
							if (currentPage != 0 && currentPage > totalPages) {
								hasMore = false;
								// 已经是最后一页
								Toast.makeText(getActivity(), getResources().getString(R.string.no_more_messages), Toast.LENGTH_SHORT).show();
							} else {
								List<DMessage> messages = new ArrayList<DMessage>();
								try {
									UserVo userVo = UserVo.getLoginUserInfo(getActivity());
									if (chatType == 1) {

										MessageHistory.loadPrivateMessages(currentPage, userVo.getUser_id(), toUserId, messageHistoryCallback);

									} else {// 群聊

										MessageHistory.loadGroupMessages(currentPage, userVo.getUser_id(), toUserId, messageHistoryCallback);
									}

								} catch (Exception e1) {
									// If starting the request throws, the spinner stops and
									// nothing else changes.
									refreshLayout.setRefreshing(false);
									return;
								}
							}

						} else {
							Toast.makeText(getActivity(), getResources().getString(R.string.no_more_messages), Toast.LENGTH_SHORT).show();
						}
						// The spinner stops as soon as the request is issued, not when the page
						// arrives.
						refreshLayout.setRefreshing(false);
					}
				}, 600);
			}
		});
	}

	/**
	 * Shared by loadHistoryPage and the refresh handler. A failure or a null body only clears
	 * loadingMore, leaving currentPage unchanged, so the next pull asks for the same page again.
	 */
	private JsonCallback messageHistoryCallback = new JsonCallback(DMessage.DMessageHttp.class) {

		@Override
		public void onFailure(Request request) {
			loadingMore = false;
		}

		@Override
		public void onSuccess(Response httpResponse, Object body) {
			if (body == null) {
				loadingMore = false;
				return;
			}
			handleHistory(httpResponse, (DMessage.DMessageHttp) body);

		}

		public void handleHistory(Response httpResponse, DMessage.DMessageHttp httpBean) {
			List<DMessage> result = httpBean.getResponse();

			totalCount = httpBean.getTotalProperty();// 总消息数;
			// Rounds up by a page size of 20: 45 gives 2 remainder 5, so 3 pages; 40 gives exactly
			// 2.
			totalPages = (totalCount % 20 == 0) ? totalCount / 20 : (totalCount / 20 + 1);
			DMessage httpMessage;
			List<EMMessage> messages = new ArrayList<EMMessage>();
			MessageAdapter categoryHeadAdapter = (MessageAdapter) messageList.getListView().getAdapter();
			if (result != null && result.size() > 0) {
				// An empty page doesn't advance currentPage, so the page counter only counts pages
				// that returned messages.
				++currentPage;
				for (int i = 0; i < result.size(); i++) {
					httpMessage = result.get(i);
					// Messages are converted in server order and inserted together at index 0, so
					// the page keeps its own order above the rows already shown.
					messages.add(DMessage.covert2EMMessage(httpMessage));
				}
				// 网络获取的添加到前面
				categoryHeadAdapter.messages.addAll(0, messages);
				((MessageAdapter) messageList.getListView().getAdapter()).notifyDataSetChanged();
				// Selecting the last inserted row keeps the view next to where the user was. For
				// example, after 20 new rows, index 19 sits directly above the previous top
				// message.
				messageList.getListView().setSelection(messages.size() - 1);

			}
			// Example: a server total of 45 with 40 rows in the adapter leaves hasMore true; at 45
			// rows it turns false.
			if (categoryHeadAdapter.messages.size() != totalCount) {
				hasMore = true;
			} else
				hasMore = false;
			loadingMore = false;
			// The id is cleared before the retry. Because loadingMore is already false, a message
			// that is still missing won't be parked again and is dropped.
			if (pendingForwardMsgId != null) {
				String forwardId = pendingForwardMsgId;
				pendingForwardMsgId = null;
				handleForwardMessage(forwardId);
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request codes come from openCamera (2), openImagePicker (3) and the map item in
		// ExtendMenuHandler (1).
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 2) {// 拍照后发送照片
				if (cameraFile != null && cameraFile.exists()) {
					// The photo is downsampled to fit about 600x600 and written back over the same
					// file. If saving throws, the stack trace is printed and whatever is at that
					// path is still sent.
					Bitmap bitmap = BitmapUtils.decodeSampledBitmap(cameraFile.getAbsolutePath(), 600, 600);
					try {
						BitmapUtil.saveBitmap(bitmap, cameraFile.getAbsolutePath());
					} catch (IOException e) {
						e.printStackTrace();
					}
					sendImageMessage(cameraFile.getAbsolutePath());
				}
			} else if (requestCode == 3) {// 发送图片

				if (data != null) {
					Uri uri = data.getData();
					if (uri != null) {
						sendPickedImage(uri);
					}
				}

			} else if (requestCode == 1) {// 位置信息
				// The coordinates default to 0 when missing. A missing or empty address shows the
				// could-not-get-location toast instead of sending.
				double latitude = data.getDoubleExtra("latitude", 0);
				double longitude = data.getDoubleExtra("longitude", 0);
				String locationAddress = data.getStringExtra("address");
				if (locationAddress != null && !locationAddress.equals("")) {
					sendLocationMessage(latitude, longitude, locationAddress);
				} else {
					Toast.makeText(getActivity(), R.string.unable_to_get_loaction, Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * Created only for group chats (type 2) in setupToolbar.
	 */
	class GroupChatHelper extends GroupChatBase {
	}

	class ExtendMenuHandler implements EaseChatExtendMenu.ExtendMenuItemListener {
		@Override
		public void onItemClick(int itemId, View view) {
			// The listener gets the first chance; returning true stops the built-in handling. Ids
			// 1, 2 and 3 open the camera, the image picker and the map, and any other id is
			// ignored.
			if (chatListener != null && chatListener.onExtendMenuItemClick(itemId, view)) {
				return;
			}
			switch (itemId) {
			case 1:
				openCamera();
				break;
			case 2:
				openImagePicker();
				break;
			case 3:
				startActivityForResult(new Intent(getActivity(), EaseBaiduMapActivity.class), 1);// 打开地图
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registers the hosting activity with ChatManager while it is in the foreground; onStop,
		// not onPause, removes it again.
		ChatManager.getInstance().addActivity(getActivity());
	}

	@Override
	public void onStop() {
		super.onStop();
		ChatManager.getInstance().removeActivity(getActivity());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		GroupChatHelper helper = groupHelper;
	}

	public void handleBackPressed() {
		// The activity is finished only when consumeBackPress() returns true.
		if (inputMenu.consumeBackPress()) {
			getActivity().finish();
		}
	}

	// 发送文本消息
	protected void sendTextMessage(String content) {
		// The DMessage mirrors the form fields so the row can be drawn locally at once;
		// sendMessage adds the sender and target to both.
		DMessage dMessage = new DMessage();
		dMessage.setChat_content(content);
		dMessage.setChat_type(EMMessage.Type.TXT.getType());
		MultipartBody.Builder body = new MultipartBody.Builder();
		body.addFormDataPart("chat_content", content);
		body.addFormDataPart("chat_type", EMMessage.Type.TXT.getType() + "");
		sendMessage(body, dMessage);
	}

	// 发送语音消息
	protected void sendVoiceMessage(String filePath, int length) {
		RequestBody audioBody = RequestBody.create(MediaType.parse("audio/amr"), new File(filePath));
		String name = UUID.randomUUID().toString();
		DMessage dMessage = new DMessage();
		dMessage.setChat_type(EMMessage.Type.VOICE.getType());
		dMessage.setVoice_time(length);
		dMessage.setAttach_url(filePath);
		MultipartBody.Builder body = new MultipartBody.Builder();

		// The audio part uses the file's own name both as the form field name and as the uploaded
		// file name.
		body.addFormDataPart(AppUtils.getFileName(filePath), AppUtils.getFileName(filePath), audioBody);
		body.addFormDataPart("local_file_address", filePath);
		body.addFormDataPart("voice_time", length + "");
		body.addFormDataPart("chat_type", EMMessage.Type.VOICE.getType() + "");
		sendMessage(body, dMessage);

	}

	// 发送图片
	protected void sendImageMessage(String filePath) {
		RequestBody imageBody = RequestBody.create(MediaType.parse("image/jpeg"), new File(filePath));
		String name = UUID.randomUUID().toString();
		MultipartBody.Builder body = new MultipartBody.Builder();
		body.addFormDataPart(AppUtils.getFileName(filePath), AppUtils.getFileName(filePath), imageBody);
		body.addFormDataPart("chat_type", EMMessage.Type.IMAGE.getType() + "");
		body.addFormDataPart("local_file_address", filePath);
		DMessage dMessage = new DMessage();
		dMessage.setChat_type(EMMessage.Type.IMAGE.getType());
		dMessage.setAttach_url(filePath);
		sendMessage(body, dMessage);

	}

	// 发送位置信息
	protected void sendLocationMessage(double latitude, double longitude, String locationAddress) {
		MultipartBody.Builder body = new MultipartBody.Builder();
		body.addFormDataPart("chat_type", EMMessage.Type.LOCATION.getType() + "");
		body.addFormDataPart("chat_lat", latitude + "");
		body.addFormDataPart("chat_lng", longitude + "");
		body.addFormDataPart("address", locationAddress);
		DMessage dMessage = new DMessage();
		dMessage.setChat_type(EMMessage.Type.LOCATION.getType());
		dMessage.setChat_lat(latitude);
		dMessage.setChat_lng(longitude);
		sendMessage(body, dMessage);
	}

	// 视频上传
	protected void sendVideoMessage(String videoPath, String localThumb, int videoLength) {
		MultipartBody.Builder body = new MultipartBody.Builder();
		RequestBody videoBody = RequestBody.create(MediaType.parse("video/mp4"), new File(videoPath));
		RequestBody thumbBody = RequestBody.create(MediaType.parse("image/jpeg"), new File(localThumb));
		// Video and thumbnail go in parts named file and thumb; the duration travels in the
		// voice_time field.
		body.addFormDataPart("file", AppUtils.getFileName(videoPath), videoBody).addFormDataPart("thumb", AppUtils.getFileName(localThumb), thumbBody);
		body.addFormDataPart("chat_type", EMMessage.Type.VIDEO.getType() + "");
		body.addFormDataPart("voice_time", videoLength + "");
		body.addFormDataPart("local_file_address", videoPath);
		DMessage dMessage = new DMessage();
		dMessage.setChat_type(EMMessage.Type.VIDEO.getType());
		dMessage.setAttach_url(videoPath);
		dMessage.setPress_url(localThumb);
		dMessage.setVoice_time(videoLength);
		sendMessage(body, dMessage);
	}

	// 文件上传
	protected void sendFileMessage(String filePath) {
		Log.e("zs", "filePath-----------------" + filePath);
		// The MIME type is looked up from the file extension, and an unknown extension falls back
		// to the wildcard type.
		String fileEx = MimeTypeMap.getSingleton().getMimeTypeFromExtension(AppUtils.getFileExtension(filePath));
		// 未知类型时使用通配类型
		if (fileEx == null || fileEx.length() == 0) {
			fileEx = "*/*";
		}
		MultipartBody.Builder body = new MultipartBody.Builder();
		RequestBody fileBody = RequestBody.create(MediaType.parse(fileEx), new File(filePath));
		body.addFormDataPart("file", AppUtils.getFileName(filePath), fileBody);
		body.addFormDataPart("chat_type", EMMessage.Type.FILE.getType() + "");
		body.addFormDataPart("local_file_address", filePath);
		// The size is read from disk at send time, in bytes.
		body.addFormDataPart("local_file_size", new File(filePath).length() + "");
		DMessage dMessage = new DMessage();
		dMessage.setChat_type(EMMessage.Type.FILE.getType());
		dMessage.setAttach_url(filePath);
		sendMessage(body, dMessage);
	}

	protected void sendMessage(MultipartBody.Builder body, DMessage dMessage) {
		UserVo userVo = UserVo.getLoginUserInfo(getActivity());
		// Stamps the local send time and marks the message as outgoing (comMess false) with the
		// sender's name and photo.
		dMessage.setChat_time(DateUtils.format(new Date(), DateUtils.DATE_TIME_FORMAT));
		dMessage.setComMess(false);
		dMessage.setName(userVo.getUser_name());
		dMessage.setLogo(userVo.getHead_photo());
		// Single chats address the peer via to_userid; every other type addresses the group via
		// group_id. from_userid is added in both cases.
		if (chatType == 1) {
			dMessage.setUser_id(toUserId);
			body.addFormDataPart("to_userid", toUserId);
			body.addFormDataPart("from_username", userVo.getUser_name());
		} else {
			dMessage.setUser_id(toUserId);
			body.addFormDataPart("group_id", toUserId);
			body.addFormDataPart("from_username", userVo.getUser_name());
		}
		body.addFormDataPart("from_userid", userVo.getUser_id());
		MultipartBody body_tmp = body.build();
		// The shown row is the converted message with status INPROGRESS, appended at the end of
		// the adapter and scrolled into view before the request is queued.
		final EMMessage emMessage = DMessage.covert2EMMessage(dMessage);
		emMessage.status = EMMessage.Status.INPROGRESS;
		MessageAdapter categoryHeadAdapter = (MessageAdapter) messageList.getListView().getAdapter();
		categoryHeadAdapter.messages.add(categoryHeadAdapter.messages.size(), emMessage);
		((MessageAdapter) messageList.getListView().getAdapter()).notifyDataSetChanged();
		messageList.getListView().setSelection(categoryHeadAdapter.messages.size() - 1);
		Request request = new Request.Builder().url("http://app.chat-server.example:8080/service/chat/sendmes.do").post(body_tmp).build();
		HttpClient httpClient = new HttpClient();
		httpClient.enqueue(request, new JsonCallback(HttpBaseBean.class) {
			@Override
			public void onSuccess(Response httpResponse, Object _result) {
				handleResponse(httpResponse, (HttpBaseBean) _result);
			}

			public void handleResponse(Response httpResponse, HttpBaseBean httpBean) {
				// On success, onMessageSent runs whatever the response body contains.
				messageList.onMessageSent();
				LogUtil.log("zs------xxxx", httpBean.getMessage());
			}

			@Override
			public void onFailure(Request failedRequest) {
				// This works because the adapter holds this same emMessage instance, so changing
				// its status and notifying redraws that row as failed.
				emMessage.status = EMMessage.Status.FAIL;
				((MessageAdapter) messageList.getListView().getAdapter()).notifyDataSetChanged();
				LogUtil.log("zs-------xxx", "发送失败");
			}
		});

	}

	/**
	 * 重发消息
	 * @param message
	 */
	public void resendMessage(EMMessage message) {
		// Only resets the status to CREATE and redraws the list; no request is issued here.
		message.status = EMMessage.Status.CREATE;
		messageList.refresh();
	}

	/***
	 * 发送选中的照片
	 * @param selectedImage
	 */
	protected void sendPickedImage(Uri selectedImage) {
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		// Looks up the file path through the MediaStore DATA column. A null cursor means the uri
		// is treated as a plain file path instead.
		Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			String picturePath = cursor.getString(columnIndex);
			cursor.close();
			// A missing path, or the literal text null, counts as picture not found.
			if (picturePath == null || picturePath.equals("null")) {
				Toast toast = Toast.makeText(getActivity(), R.string.cant_find_pictures, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			// 缩放后保存到临时文件再发送
			String sendPath = AppUtils.createFilePath(ActivityUtils.getTempDir(), "jpg");
			Bitmap sendBitmap = BitmapUtils.decodeSampledBitmap(picturePath, 600, 600);
			try {
				BitmapUtil.saveBitmap(sendBitmap, sendPath);
			} catch (IOException e) {
				e.printStackTrace();
			}
			sendImageMessage(sendPath);
		} else {
			File file = new File(selectedImage.getPath());
			if (!file.exists()) {
				Toast toast = Toast.makeText(getActivity(), R.string.cant_find_pictures, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			String sendPath = AppUtils.createFilePath(ActivityUtils.getTempDir(), "jpg");
			Bitmap sendBitmap = BitmapUtils.decodeSampledBitmap(file.getAbsolutePath(), 600, 600);
			try {
				BitmapUtil.saveBitmap(sendBitmap, sendPath);
			} catch (IOException e) {
				e.printStackTrace();
			}
			sendImageMessage(sendPath);

		}

	}

	/***
	 * 发送选中的文件
	 * @param uri
	 */
	protected void sendPickedFile(Uri uri) {
		String filePath = UriPathUtils.getPathFromUri(getActivity(), uri);
		File file = new File(filePath);
		if (!file.exists()) {
			Toast.makeText(getActivity(), R.string.File_does_not_exist, Toast.LENGTH_LONG).show();
			return;
		}
		// 限制小于10M
		if (file.length() > 10 * 1024 * 1024) {
			Toast.makeText(getActivity(), R.string.The_file_is_not_greater_than_10_m, Toast.LENGTH_LONG).show();
			return;
		}
		sendFileMessage(filePath);
	}

	/**
	 * 打开相机
	 */
	protected void openCamera() {
		if (!StorageUtils.isSdCardAvailable()) {
			Toast.makeText(getActivity(), R.string.sd_card_does_not_exist, Toast.LENGTH_LONG).show();
			return;
		}
		// The name is a fixed prefix plus the current time in milliseconds, so each capture gets
		// its own file. The parent folder is created before the camera writes to it.
		cameraFile = new File(ChatStorageManager.getInstance().getImageDir(), "zhangsan" + System.currentTimeMillis() + ".jpg");
		cameraFile.getParentFile().mkdirs();
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)), 2);
	}

	/**
	 * 打开照片文件
	 */
	protected void openImagePicker() {
		Intent intent;
		// Below API 19 the picker uses GET_CONTENT filtered to images; from 19 on it uses PICK on
		// external images. Both return through request code 3.
		if (Build.VERSION.SDK_INT < 19) { // KitKat 之前
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
		} else {
			intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		startActivityForResult(intent, 3);
	}

	protected void confirmClearChats() {
		String str4 = getResources().getString(R.string.Whether_to_empty_all_chats);
		new ConfirmDialog(getActivity(), null, str4, null, new ConfirmDialog.ConfirmDialogListener() {
			@Override
			public void onConfirm(boolean confirmed, Bundle bundle) {
				// On confirmation this only calls messageList.refresh().
				if (confirmed) {
					messageList.refresh();// 刷新
				}
			}
		}, true).show();
	}

	protected void openChatDetails() {
		if (chatType == 2) {
			if (chatListener != null)
				chatListener.onEnterToChatDetails();
		}
	}

	protected void hideKeyboard() {
		// Skips the call when the window's soft input mode is exactly SOFT_INPUT_STATE_HIDDEN or
		// when nothing has focus. The ALWAYS_HIDDEN mode set in initViews is a different value, so
		// it passes the check.
		if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getActivity().getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Empty hook, called only for chat type 3 from setupToolbar.
	 */
	protected void onSetupChatRoom() {
	}

	/**
	 * Empty hook, called just before setupMessageList for every chat type except 3.
	 */
	protected void onPrepareMessages() {
	}

	protected void handleForwardMessage(final String forward_msg_id) {
		EMMessage forwardMessage = null;
		// A linear scan of the adapter; if ids repeat, the last match wins.
		for (EMMessage message : ((MessageAdapter) messageList.getListView().getAdapter()).messages) {
			if (forward_msg_id.equals(message.getMsgId())) {
				forwardMessage = message;
			}
		}
		// If the message isn't found, the id is parked only while a history load is running;
		// otherwise the request is dropped.
		if (forwardMessage == null) {
			if (loadingMore) {
				pendingForwardMsgId = forward_msg_id;
			}
			return;
		}
		EMMessage.Type type = forwardMessage.getType();
		switch (type) {
			case TXT:
				sendTextMessage(((TextMessageBody) forwardMessage.getBody()).getContent());
				break;
			// Sends the local image, or its thumbnail path when the local file is gone; a null
			// local path sends nothing. Types other than text and image are not resent.
			case IMAGE: {
				String filePath = ((ImageMessageBody) forwardMessage.getBody()).getLocalUrl();
				if (filePath != null) {
					File file = new File(filePath);
					if (!file.exists())
						filePath = ThumbnailUtils.getThumbnailPath(filePath);
					sendImageMessage(filePath);
				}
				break;
			}
			default:
				break;
		}
		// release() runs on any message that was found, whether or not it was resent.
		forwardMessage.release();

		EMMessage.ChatType chatType = EMMessage.ChatType.ChatRoom;
	}

	/**
	 * Must be called before the message list is set up for a custom row provider to be used; the
	 * other callbacks read the field when each event happens.
	 */
	public void setChatListener(ChatEventListener listener) {
		this.chatListener = listener;
	}

	/**
	 * Callbacks for screen events. The two boolean methods return true when the listener has
	 * handled the event itself.
	 */
	public interface ChatEventListener {
		// 头像被点击
		void onAvatarClick(String custom);

		// 自定义聊天行
		ChatRowProvider onSetCustomChatRowProvider();

		// 扩展菜单项被点击
		boolean onExtendMenuItemClick(int itemId, View view);

		// 对话框被长按
		void onMessageBubbleLongClick(EMMessage message);

		// 对话框被点击
		boolean onMessageBubbleClick(EMMessage message);

		// 进入对话面板
		void onEnterToChatDetails();
	}

}
