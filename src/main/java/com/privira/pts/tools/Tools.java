/*
 * Static helpers for finding the first non-loopback IPv4 address, building and reading framed byte
 * commands, making thumbnails from image files, and opening a ShareSDK OnekeyShare panel. The
 * command helpers work together: createControl wraps a payload in a 10-byte header and a 3-byte
 * tail and fills in the checksum with createCRC. getCodeFromStudy strips a frame from a learned
 * code, and parseToHexCode prints bytes as text.
 */
package com.privira.pts.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.privira.pts.activity.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.http.conn.util.InetAddressUtils;

public class Tools {

	public static String getLocalIpAddress() {
		String ipv4 = "";
		try {
			List<NetworkInterface> nilist = Collections
					.list(NetworkInterface.getNetworkInterfaces());
			// Returns the first IPv4 address on any interface. If none is found, ipv4 still holds
			// the last non-loopback address checked, which may be IPv6; it stays "" only when no
			// such address exists.
			for (NetworkInterface ni : nilist) {
				List<InetAddress> ialist = Collections.list(ni
						.getInetAddresses());
				for (InetAddress address : ialist) {
					if (!address.isLoopbackAddress()) {
						ipv4 = address.getHostAddress();
						if (InetAddressUtils.isIPv4Address(ipv4))
							return ipv4;
					}
				}

			}
		} catch (SocketException ex) {
			Log.e(Tools.class.toString(), ex.toString());
		}
		return ipv4;
	}

	/**
	 * 将int数组逐个转换成byte数组
	 * 
	 * @param arr
	 * @return
	 */
	public static byte[] parseToByte(int[] arr) {
		byte[] command = new byte[arr.length];

		for (int i = 0; i < arr.length; i++) {
			// Keeps only the low 8 bits, so 300 becomes 44 and 0x1FF becomes -1 (0xFF).
			command[i] = (byte) arr[i];
		}

		return command;
	}

	/**
	 * 将byte字节数组转换成十六进制指令
	 * 
	 * @param target
	 * @return
	 */
	public static String parseToHexCode(byte[] target) {
		StringBuffer hexCode = new StringBuffer();

		hexCode.append("[");
		for (int i = 0; i < target.length; i++) {
			// Adding 0x100 and dropping the first digit pads each byte to two hex digits: 0x0A
			// gives 266, which is "10a" and then "0a".
			hexCode.append("0x"
					+ Integer.toString((target[i] & 0xFF) + 0x100, 16)
							.substring(1) + ",");
		}
		hexCode = hexCode.deleteCharAt(hexCode.length() - 1);
		hexCode.append("]");

		return hexCode.toString();
	}

	/**
	 * 从学习回来的码中提取要发送给设备的码
	 * 
	 * @param studyCode
	 *            学习命令码
	 * @return
	 */
	public static byte[] getCodeFromStudy(byte[] studyCode) {
		// Drops 6 leading bytes and 3 trailing bytes; a 20-byte code yields bytes 6 to 16. Input
		// shorter than 9 bytes throws.
		return Arrays.copyOfRange(studyCode, 6, studyCode.length - 3);
	}

	/**
	 * 创建控制命令
	 * 
	 * @param codeBytes
	 *            要发送的指令
	 * @return
	 */
	public static byte[] createControl(byte[] codeBytes) {
		// Layout: bytes 0 to 3 are fixed header, 4 to 8 are zero, byte 9 holds the payload length
		// (low 8 bits), the payload follows from byte 10, then come the checksum, 0xEF and 0xFE. A
		// 2-byte payload gives a 15-byte frame.
		int[] totalCodeInt = new int[10 + codeBytes.length + 3];
		byte[] totalCodeBytes = new byte[totalCodeInt.length];

		totalCodeInt[0] = 0xFF;
		totalCodeInt[1] = 0xEE;
		totalCodeInt[2] = 0xD1;
		totalCodeInt[3] = 0x71;
		// 4~8 默认无
		totalCodeInt[9] = codeBytes.length; // 9 数据内容长度

		for (int i = 0; i < totalCodeInt.length; i++) {
			if (i < 10) {
				totalCodeBytes[i] = (byte) totalCodeInt[i];
			} else if (i >= 10 && i <= totalCodeBytes.length - 4) {
				totalCodeBytes[i] = codeBytes[i - 10];
			} else {
				// Reached at the checksum slot; the last three bytes are set after the loop.
				break;
			}
		}

		// The tail bytes are still zero here, and createCRC skips them anyway. For payload 01 02
		// the sum is 0xD1+0x71+2+1+2 = 0x147, so the checksum is 0x47.
		totalCodeBytes[totalCodeBytes.length - 3] = createCRC(totalCodeBytes);
		totalCodeBytes[totalCodeBytes.length - 2] = (byte) 0xEF;
		totalCodeBytes[totalCodeBytes.length - 1] = (byte) 0xFE;

		return totalCodeBytes;
	}

	/**
	 * 创建CRC检验位
	 * 
	 * @param target
	 * @return
	 */
	public static byte createCRC(byte[] target) {
		int result = 0;

		// Adds unsigned bytes from index 2 up to the fourth-last byte and keeps the low 8 bits;
		// arrays shorter than 6 give 0.
		for (int i = 2; i < target.length - 3; i++) {
			result += (int) target[i] & 0xFF;
		}

		return (byte) result;
	}

	public static Bitmap getThumbnail(Context context, String path, int width,
			int height) {
		Bitmap bitmap = null;
		InputStream newInput = null;
		try {
			newInput = new FileInputStream(new File(path));

			// Decodes the whole file first; extractThumbnail then scales and crops it to
			// width×height. A missing file returns null, and the stream is closed in every case.
			BitmapDrawable bd = new BitmapDrawable(newInput);

			bitmap = ThumbnailUtils.extractThumbnail(bd.getBitmap(),
					width, height);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (newInput != null) {
				try {
					newInput.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	/** 实例化分享面板 */
	public static void showShare(Context context, String text, String shareUrl,String bitmapUrl) {
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// 分享标题
		oks.setTitle(context.getString(R.string.share));
		// titleUrl是标题的网络链接
		oks.setTitleUrl(shareUrl);
		
		// The link is appended to the body text and also used as the title link, the content url
		// and the site url.
		oks.setText(text + shareUrl);

		// imagePath是图片的本地路径，仅在图片存在时设置
		if (!TextUtils.isEmpty(bitmapUrl) && new File(bitmapUrl).exists()) {
			// A missing or empty image path is skipped, so the share goes out as text only.
			oks.setImagePath(bitmapUrl);
		}

		oks.setUrl(shareUrl);
		
		// comment是我对这条分享的评论
		oks.setComment("我是测试评论文本");

		// site是分享此内容的网站名称
		oks.setSite(context.getString(R.string.app_name));

		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(shareUrl);

		// 启动分享GUI
		oks.show(context);
	}
}
