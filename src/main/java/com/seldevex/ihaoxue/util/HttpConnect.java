/*
 * Builds encrypted request URLs for a remote account, comment and favourites service, and wraps
 * each request in a Runnable that downloads, decodes and parses the reply, then reports to a
 * caller-supplied Handler. Each public method only captures its arguments; run() does the blocking
 * network work on whatever thread the caller uses. Requests pass through a private URL builder
 * (URL-encode, TripleDES.keyEncrypt, append after p=), and replies go the reverse way (trim,
 * TripleDES.keyDecrypt, URL-decode, JSON). Results arrive as the Message.what codes defined here,
 * with the payload in Message.obj.
 */
package com.seldevex.ihaoxue.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.seldevex.ihaoxue.json.GetCommentParser;
import com.seldevex.ihaoxue.json.MyArticleParser;
import com.seldevex.ihaoxue.json.UserInfoParser;
import com.seldevex.ihaoxue.model.GetCommentDetial;
import com.seldevex.ihaoxue.model.MyArticleDetial;
import com.seldevex.ihaoxue.model.UserActicle;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpConnect {
	/**
	 * Sent by every Runnable here when HttpDownload fails to build the URL, connect or read;
	 * sendComment also sends it when the reply is not the expected JSON.
	 */
	public static final int CONNECT_ERROR = 1020;// 连接错误
	/**
	 * Shared by getUserInfoRunnable (Boolean obj), getCommentList (list obj), addUserArticle and
	 * delUserArticle (UserActicle obj), so the receiving Handler must know which request it
	 * started before casting obj.
	 */
	public static final int CONNECT_END = 1021;// 连接完成并成功解析
	public static final int CONNECT_NONE = 1022;

	/**
	 * Carries the returncode string from parserSearch in obj, or its fallback string when the
	 * reply cannot be parsed.
	 */
	public static final int SEARCH_END = 1023;
	/**
	 * Sent with no obj when the comment reply has ret equal to "0"; any other ret sends
	 * SEND_COMMENT_ERROR with the server's msg text in obj.
	 */
	public static final int SEND_COMMENT_END = 1024;
	public static final int SEND_COMMENT_ERROR = 1026;
	public static final int COMMENT_NUM_END = 1025;
	
	
	/**
	 * obj holds the non-null ArrayList of MyArticleDetial from getUserArticle.
	 */
	public  static final int GET_ARCTIC_END =1027;
	
	/**
	 * Lazily created shared instance; the class keeps no other instance state, so the instance
	 * only groups the request methods.
	 */
	public static HttpConnect mConnect;
	

	public static HttpConnect getInstance() {
		if (mConnect == null)
			mConnect = new HttpConnect();
		return mConnect;
	}

	// 个人信息
	public Runnable getUserInfoRunnable(final Handler mHandler,
			final String userId) {
		return new Runnable() {

			@Override
			public void run() {
				try {
					// Builds the account URL for userId, downloads the reply and hands the raw
					// text to UserInfoParser, whose boolean result is both stored and sent.
					HttpDownload downLoad = new HttpDownload(getUserInfo(userId));
					UserInfoParser parser = new UserInfoParser();
					boolean userInfo = parser.parser(downLoad.getContent());
					// Static flag shared with the rest of the app, written here from whichever
					// thread runs this Runnable before the Handler sees the message.
					UserUtil.iS_USER_INFO = userInfo;
					Log.e("httpcontent", String.valueOf(userInfo));
					Message msg =  new Message();
					msg.what = CONNECT_END;
					msg.obj =userInfo;
					mHandler.sendMessage(msg);
				} catch (MalformedURLException e) {
					mHandler.sendEmptyMessage(CONNECT_ERROR);
				} catch (IOException e) {
					mHandler.sendEmptyMessage(CONNECT_ERROR);
				} catch (HttpDownloadException e) {
					mHandler.sendEmptyMessage(CONNECT_ERROR);
				}
			}
		};

	};

	//评论列表
	public Runnable getCommentList(final Handler mHandler,final String constid){
		
		return new Runnable() {
			
			@Override
			public void run() {
				try {
					HttpDownload mDown  = new HttpDownload(getCommentUrl(constid));
					GetCommentParser mParser = new GetCommentParser();
					 // obj is passed on exactly as GetCommentParser.perser returns it.
					 ArrayList<GetCommentDetial> comments =  mParser.perser(mDown.getContent());
					 Message mMessage = Message.obtain();
					 mMessage.what=CONNECT_END;
					 mMessage.obj = comments;
					 mHandler.sendMessage(mMessage);
				} catch (MalformedURLException e) {
					mHandler.sendEmptyMessage(CONNECT_ERROR);
				} catch (IOException e) {
					mHandler.sendEmptyMessage(CONNECT_ERROR);
				} catch (HttpDownloadException e) {
					mHandler.sendEmptyMessage(CONNECT_ERROR);
				}
			}
		};
		
	}
	
	//发表评论
	public Runnable sendComment(final Handler mHandler,final String userid,final String constid,final String mesg,final String userName ){
		return new Runnable() {
			
			@Override
			public void run() {
				try {
					HttpDownload mDown  = new HttpDownload(sendComment(constid,userid,mesg,userName));
					// getContent ends every line with a newline, so the text is trimmed before
					// decryption; the plaintext is still URL-encoded and is decoded next.
					String str =TripleDES.keyDecrypt(mDown.getContent().trim());
					
					try {
						JSONObject mJson = new JSONObject(URLDecoder.decode(str, "UTF-8"));
						String s = mJson.getString("ret");
						// Success is ret equal to the string "0"; getString throws JSONException
						// if ret or msg is missing, which lands in the CONNECT_ERROR branch below.
						if (s.equals("0")) {
							Log.e("sencomment", "success");
							mHandler.sendEmptyMessage(SEND_COMMENT_END);
						}else {
							String msg = mJson.getString("msg");
							Message mMessage = Message.obtain();
							mMessage.what= SEND_COMMENT_ERROR;
							mMessage.obj=msg;
							mHandler.sendMessage(mMessage);
							Log.e("sencomment", msg);
						}
						Log.e("sencomment", s);
					} catch (JSONException e) {
						mHandler.sendEmptyMessage(CONNECT_ERROR);
					}
				} catch (MalformedURLException e) {
					mHandler.sendEmptyMessage(CONNECT_ERROR);
				} catch (IOException e) {
					mHandler.sendEmptyMessage(CONNECT_ERROR);
				} catch (HttpDownloadException e) {
					mHandler.sendEmptyMessage(CONNECT_ERROR);
				}
			}
			
		};
		
	}
	
	//评论数目
	public Runnable getCommentNum(final Handler mHandler,final String constid){
		return new Runnable() {
			
			@Override
			public void run() {
				try {
					HttpDownload mDown  = new HttpDownload(getCommentNumUrl(constid));
					// parserCommentNum swallows its own decode and JSON errors and returns an
					// empty string, so COMMENT_NUM_END is sent even when parsing fails.
					String commentNum = parserCommentNum(mDown.getContent());
					Message mMessage = Message.obtain();
					mMessage.obj=commentNum;
					mMessage.what=COMMENT_NUM_END;
					mHandler.sendMessage(mMessage);
					
				} catch (MalformedURLException e) {
					mHandler.sendEmptyMessage(CONNECT_ERROR);
				} catch (IOException e) {
					mHandler.sendEmptyMessage(CONNECT_ERROR);
				} catch (HttpDownloadException e) {
					mHandler.sendEmptyMessage(CONNECT_ERROR);
				}
			}
		};
	}

	// 收藏文章列表
	public  Runnable getUserArticle(final Handler mHandler,final String userid){
		return new Runnable() {
			
			@Override
			public void run() {
				try {
					HttpDownload mDown  = new HttpDownload(getUserArticle(userid));
					MyArticleParser mParser = new  MyArticleParser();
					ArrayList<MyArticleDetial> mList=	mParser.parse(mDown.getContent());
					// A null list is reported as CONNECT_ERROR, so GET_ARCTIC_END always carries a
					// non-null list.
					if (mList==null) {
						mHandler.sendEmptyMessage(CONNECT_ERROR);
					}else {
						Message mMessage=Message.obtain();
						mMessage.what=GET_ARCTIC_END;
						mMessage.obj=mList;
						com.umeng.socom.Log.e("list----", mList.toString());
						mHandler.sendMessage(mMessage);
					}
				} catch (MalformedURLException e) {
					mHandler.sendEmptyMessage(CONNECT_ERROR);
				} catch (IOException e) {
					mHandler.sendEmptyMessage(CONNECT_ERROR);
				} catch (HttpDownloadException e) {
					mHandler.sendEmptyMessage(CONNECT_ERROR);
				}
			}
		};
	}
	
	
	
	public Runnable addUserArticle(final Handler mHandler, final String userid,
			final String id) {
		return new Runnable() {

			@Override
			public void run() {
				try {
					HttpDownload mDown = new HttpDownload(
							addArticle(userid, id));
					// Add and delete share parserArticle, which leaves message and code unset when
					// decoding fails, so CONNECT_END is sent even for an unreadable reply.
					UserActicle mArticle = parserArticle(mDown.getContent());
					Message mMessage = Message.obtain();
					mMessage.what = CONNECT_END;
					mMessage.obj = mArticle;
					mHandler.sendMessage(mMessage);
				} catch (MalformedURLException e) {
					mHandler.sendEmptyMessage(CONNECT_ERROR);
				} catch (IOException e) {
					mHandler.sendEmptyMessage(CONNECT_ERROR);
				} catch (HttpDownloadException e) {
					mHandler.sendEmptyMessage(CONNECT_ERROR);
				}
			}
		};
	}

	// 查询收藏
	public Runnable searchUserArticle(final Handler mHandler,
			final String userid, final String id) {
		return new Runnable() {

			@Override
			public void run() {
				try {
					HttpDownload mDown = new HttpDownload(searchArticle(userid,
							id));
					// parserSearch yields the service's returncode string, or its fixed fallback
					// when the reply cannot be decoded.
					String result = parserSearch(mDown.getContent());
					Message mMessage = Message.obtain();
					mMessage.what = SEARCH_END;
					mMessage.obj = result;
					mHandler.sendMessage(mMessage);
				} catch (MalformedURLException e) {
					mHandler.sendEmptyMessage(CONNECT_ERROR);
				} catch (IOException e) {
					mHandler.sendEmptyMessage(CONNECT_ERROR);
				} catch (HttpDownloadException e) {
					mHandler.sendEmptyMessage(CONNECT_ERROR);
				}
			}
		};
	}

	// 删除收藏文章
	public Runnable delUserArticle(final Handler mHandler,
			final String userid, final String id) {
		return new Runnable() {

			@Override
			public void run() {
				try {
					HttpDownload mDown = new HttpDownload(
							delArticle(userid, id));
					UserActicle mArticle = parserArticle(mDown.getContent());
					Message mMessage = Message.obtain();
					mMessage.what = CONNECT_END;
					mMessage.obj = mArticle;
					mHandler.sendMessage(mMessage);
				} catch (MalformedURLException e) {
					mHandler.sendEmptyMessage(CONNECT_ERROR);
				} catch (IOException e) {
					mHandler.sendEmptyMessage(CONNECT_ERROR);
				} catch (HttpDownloadException e) {
					mHandler.sendEmptyMessage(CONNECT_ERROR);
				}
			}
		};
	}

	/**
	 * 获得用户信息
	 * 
	 * @param username
	 * @return
	 */
	private String getUserInfo(String username) {
		// Example: username abc gives cl_userName=abc, URL-encoded to cl_userName%3Dabc, then
		// encrypted and appended after p=.
		String url ="http://service.example/API/ccmobile/account.php?p=";
		String suffixs = "cl_userName=" + username;
		try {
			
			// UTF-8 is a charset every Java platform must support, so the null branch only
			// satisfies the checked exception.
			url = url+TripleDES.keyEncrypt(URLEncoder.encode(suffixs, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			url = null;
			e.printStackTrace();
		}
		return url;
	}
	/**
	 * 获得用户收藏之列表
	 * @param userid
	 * @return
	 */
	private String getUserArticle(String userid) {
		String url ="http://service.example/API/ccmobile/MyFavoritesArticle.php?p=";
		String suffixs = "userid="+userid;
		try {
			
			url = url+TripleDES.keyEncrypt(URLEncoder.encode(suffixs, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			url = null;
			e.printStackTrace();
		}
		return url;
	}
	
	
	/**
	 * 添加收藏文章
	 * 
	 * @param userid
	 * @param id
	 * @return
	 */
	private String addArticle(String userid, String id) {
		String url = "http://service.example/API/ccmobile/MyFavoritesArticle_Add.php?p=";
		// The whole query string is encoded as one value, so userid=7&id=3 becomes
		// userid%3D7%26id%3D3 before encryption.
		String suffixs = "userid=" + userid + "&id=" + id;
		try {
			url = url + TripleDES.keyEncrypt(URLEncoder.encode(suffixs, "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			url = null;
		}
		return url;
	}

	/**
	 * 查询是否收藏过
	 * 
	 * @param userid
	 * @param articleId
	 */
	private String searchArticle(String userid, String articleId) {
		String url = "http://service.example/API/ccmobile/MyFavoritesArticle_Search.php?p=";
		String suffixs = "userid=" + userid + "&id=" + articleId;
		try {
			url = url + TripleDES.keyEncrypt(URLEncoder.encode(suffixs, "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			url = null;
		}
		return url;
	}
	
	
	/**
	 * 删除收藏文章
	 * 
	 * @param userid
	 * @param id
	 * @return
	 */
	private String delArticle(String userid, String id) {
		String url = "http://service.example/API/ccmobile/MyFavoritesArticle_Delete.php?p=";
		String suffixs = "userid=" + userid + "&id=" + id;
		try {
			url = url + TripleDES.keyEncrypt(URLEncoder.encode(suffixs, "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			url = null;
		}
		return url;
	}

	
	/**
	 * 
	 * @param consultid 文章的id
	 * @return
	 */
	private String getCommentUrl(String  consultid){
		String url  = "http://service.example/API/ccmobile/get_comment_list.php?p=";
		String suffix = "consultid="+consultid;
		try {
			url = url+TripleDES.keyEncrypt(URLEncoder.encode(suffix, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			url = null;
		}
		return url;
	}
	//评论
	private String sendComment(String consultid , String userid , String msg,String  userName){
		String url  = "http://service.example/API/ccmobile/post_recomment.php?p=";
		// Adds the send time from Utils.getNowTime to the user, text and article fields; msg is
		// inserted raw and only encoded with the whole suffix below.
		String suffix = "userid=" + userid + "&comment_content=" + msg+ "&client_time="+Utils.getNowTime() +"&username="+userName+"&consultid="+consultid;
		try {
			url = url+TripleDES.keyEncrypt(URLEncoder.encode(suffix, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			url =null;
			e.printStackTrace();
		}
		return url;
	}
	
	//获得对应文章的评论数目
	private String getCommentNumUrl(String constid){
		String url = "http://service.example/API/ccmobile/get_article_comment_num.php?p=";
		String suffix ="consultid="+constid;
		try {
			url = url+TripleDES.keyEncrypt(URLEncoder.encode(suffix, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			url=null;
			e.printStackTrace();
		}
		return url;
	}
	
	/**
	 * returncode
	 * 
	 * @param content
	 * @return
	 */
	private UserActicle parserArticle(String content) {
		// Reverses the request encoding: trim the trailing newline from getContent, decrypt,
		// URL-decode, then parse JSON.
		String keyDecrypt = TripleDES.keyDecrypt(content.trim());
		UserActicle mActicle = new UserActicle();
		try {
			JSONObject mobj = new JSONObject(URLDecoder.decode(keyDecrypt, "UTF-8"));
			// Expects {"success":{"msg":...,"returncode":...}}; a missing key throws
			// JSONException, which is logged and leaves the returned object's fields unset.
			JSONObject mobj2= mobj.getJSONObject("success");
			mActicle.setMessage( mobj2.getString("msg"));
			mActicle.setCode(mobj2.getString("returncode"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mActicle;
	}

	/**
	 * 字符串查询
	 * 
	 * @param content
	 * @return
	 */
	private String parserSearch(String content) {
		String keyDecrypt = TripleDES.keyDecrypt(content.trim());
		// Returned when decoding or parsing fails, so callers receive a string rather than null.
		String result = "错误";
		try {
			JSONObject mobj = new JSONObject(URLDecoder.decode(keyDecrypt,
					"UTF-8"));
			JSONObject mobj2 = mobj.getJSONObject("success");
			result = mobj2.getString("returncode");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	
	
	/**
	 * 得到评论文章的数目
	 * @param content
	 * @return
	 */
	private String parserCommentNum(String content){
		// Returned unchanged when the reply is not valid JSON or lacks the nested key.
		String result = "";
		try {
			String keyDecrypt = TripleDES.keyDecrypt(content.trim());
			
				JSONObject mobj;
				try {
					mobj = new JSONObject(URLDecoder.decode(keyDecrypt, "UTF-8"));
					// The count is nested under comment_num at both levels:
					// {"comment_num":{"comment_num":...}}.
					JSONObject mobj2 = mobj.getJSONObject("comment_num");
					result = mobj2.getString("comment_num");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
}
