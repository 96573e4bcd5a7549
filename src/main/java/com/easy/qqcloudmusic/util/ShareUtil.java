/*
 * Holds DES key, encrypt and decrypt helpers, which stand apart from the song-sharing path.
 * buildSongShareLink turns a SongBean into "singer - song : url?song=…". sendSongShareLink applies
 * it to MusicUtil.songBean, wraps the URL part in a Firebase dynamic link, and passes it to
 * shareText. shareText opens the system chooser for plain-text sharing.
 */
package com.easy.qqcloudmusic.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.easy.qqcloudmusic.entity.SongBean;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import java.net.URLEncoder;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.jsoup.internal.StringUtil;

public class ShareUtil {

    //API自带的初始化秘密Key的方法
    public static byte[] initKey() throws Exception {
        //实例化密匙生成器，若要使用DES算法生成一个密匙，可以将KeyGenerator的算法设置为DES
        KeyGenerator kg = KeyGenerator.getInstance("DES");
        //初始化密匙生成器，密匙大小为56
        kg.init(56);
        //生成一个秘密密匙
        SecretKey secretKey = kg.generateKey();
        //返回基本编码格式的密钥
        return secretKey.getEncoded();
    }

    /**
     * DES加密
     *
     * @param data
     * @param key
     * @throws Exception
     */
    public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
        // Encrypt and decrypt must get identical key bytes and build the cipher from the same
        // "DES" transformation, so the provider's default mode and padding match on both sides.
        SecretKeySpec keySpec = new SecretKeySpec(key, "DES");
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec);
        return cipher.doFinal(data);
    }

    /**
     * DES解密
     *
     * @param data
     * @param key
     * @throws Exception
     */
    public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
        SecretKeySpec keySpec = new SecretKeySpec(key, "DES");
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.DECRYPT_MODE, keySpec);
        return cipher.doFinal(data);
    }

    /**
     * Shares whatever MusicUtil.songBean holds at call time, titled with its song name. The
     * dynamic link carries only the URL part of the share text.
     */
    public static void sendSongShareLink(Activity activity) throws Exception {
        String text = buildSongShareLink(MusicUtil.songBean);
        // The substring starts at the first occurrence of site_url, which buildSongShareLink
        // always includes, so the "singer - song : " prefix is cut off. buildDynamicLink assembles
        // the link synchronously, with no network round trip.
        Uri shortLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse(text.substring(text.indexOf(UrlUtil.site_url))))
                .setDomainUriPrefix("https://share-links.example/app")
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder().build())
                .buildDynamicLink()
                .getUri();
        shareText(activity, MusicUtil.songBean.getSong_name(), shortLink.toString());
    }

    public static void shareText(Context context, String title, String text) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // 设置分享列表的标题，并且每次都显示分享列表
        if (title != null && !TextUtils.isEmpty(title)) {
            shareIntent.putExtra(Intent.EXTRA_TITLE, title);  //是邮件标题
        }
        // With null or empty text, no chooser is started, even if a title was set.
        if (text != null && !TextUtils.isEmpty(text)) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, text);   //是邮件内容
            shareIntent = Intent.createChooser(shareIntent, "分享到：");
            // NEW_TASK lets a non-Activity context, such as the application, start the chooser.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 穿透Activity栈
            context.startActivity(shareIntent);
        }
    }

    /**
     * A site's position in this array is its share code; for example, "qq" is sent as "1".
     */
    public static String[] SiteNameCodeMap = new String[]{"migu", "qq", "netease", "kugou"};

    /**
     * Example: song_id "123" with site "qq" joins to "123||1", which URL-encodes to "123%7C%7C1".
     * A site id not in SiteNameCodeMap is passed through unchanged.
     */
    public static String buildSongShareLink(SongBean songBean) throws Exception {
        return songBean.getSinger_name() + " - " + songBean.getSong_name() + " : " + UrlUtil.site_url + "?song=" +
                URLEncoder.encode(StringUtil.join(new String[]{songBean.getSong_id(), Arrays.asList(SiteNameCodeMap).contains(songBean.getSite_id()) ? String.valueOf(Arrays.asList(SiteNameCodeMap).indexOf(songBean.getSite_id())) : songBean.getSite_id()}, "||"), "UTF-8");
    }
}
