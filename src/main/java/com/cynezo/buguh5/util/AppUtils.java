/*
 * Static helpers used across the app: lenient number parsing, turning template and user entities
 * into their base forms, building list and share page URLs from an online URL, reading and
 * replacing the key= part of image URLs, paths and writes under a buguTemp folder on external
 * storage, preparing guest names from pinyin initials, finding the device's site-local IP and
 * copying to the clipboard. The methods share no state. The temp-path helpers and saveBitmapToFile
 * all build the same folder from Environment.getExternalStorageDirectory(). buildIndexUrl and
 * buildShareUrl both append the query that buildParams builds. BitmapUtils also maps a name to a
 * file through getNamedTempImagePath, so a name saved there is loaded back by passing the same
 * name.
 */
package com.cynezo.buguh5.util;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.cynezo.buguh5.R;
import com.cynezo.buguh5.entiity.BundleTemplateEntity;
import com.cynezo.buguh5.entiity.BusinessTemplateBean;
import com.cynezo.buguh5.entiity.GuestInfo;
import com.cynezo.buguh5.entiity.NewUserInfo;
import com.cynezo.buguh5.entiity.TemplateBean;
import com.cynezo.buguh5.entiity.UserInfo;
import com.cynezo.buguh5.module.gallery.model.GalleryImage;
import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;

public class AppUtils {
    public static final String TAG = AppUtils.class.getSimpleName();

    //取Int值，若String为空或null，取0
    public static int parseIntOrZero(String s){
        int i;
        if (TextUtils.isEmpty(s)) return 0;
        // Any parse failure yields 0, not only empty input: "12a", "3.5" and "9999999999" (beyond
        // int range) all return 0.
        try {
            i = Integer.parseInt(s);
        }catch (Exception e){
            i = 0;
        }
        return  i;
    }
    //取Int值，若String为空或null，取1
    public static int parseIntOrOne(String s){
        // Only empty or null input falls back to 1; a non-numeric string such as "abc" still
        // throws NumberFormatException to the caller.
        return TextUtils.isEmpty(s) ? 1 : Integer.parseInt(s);
    }
    //取Double值，若String为空或null，取0.0
    public static double parseDoubleOrZero(String s){
        // Empty or null becomes the text "0.0" before parsing; other text goes straight to
        // Double.parseDouble, so "abc" throws NumberFormatException while " 2.5 " parses as 2.5
        // because surrounding whitespace is trimmed.
        return Double.parseDouble(TextUtils.isEmpty(s) ? "0.0" : s);
    }

    public static String toDebugString(List<?> list){
        return list == null ? "null" : list.toString();
    }

    /**
     * Builds a new ArrayList that holds the same element references, widening List<? extends
     * Parcelable> to ArrayList<Parcelable>; the elements are not copied, and a null list throws
     * NullPointerException when iterated.
     */
    public static ArrayList<Parcelable> copyToParcelableList(List<? extends Parcelable> entities){
        ArrayList<Parcelable> result = new ArrayList<>();
        for (Parcelable i : entities) {
            result.add(i);
        }
        return result;
    }

    public static Uri getResourceUri(Context context){
        // Forms an android.resource URI from the package name and the numeric id of
        // R.raw.login_video, giving the raw video as a Uri.
        return Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.login_video);
    }

    /**
     * 将业务对象转换为基本模板对象
     * @param templateEntity
     * @return
     */
    public static BundleTemplateEntity convertBusinessTemplate(BusinessTemplateBean templateEntity){
        // btpath goes through convertToDebugUrl, which returns it unchanged. The price must be a
        // numeric string or Double.parseDouble throws. The bought flag is true only when
        // getIsBuy() equals "0". The empty strings and the 0 count are fixed placeholder values.
        return new BundleTemplateEntity(
                convertToDebugUrl(templateEntity.getBtpath()),
                "",
                "",
                "",
                templateEntity.getImgpath(),
                templateEntity.getId(),
                templateEntity.getTitle(),
                Double.parseDouble(templateEntity.getPrice()),
                0,
                "0".equals(templateEntity.getIsBuy()),
                "",
                "0"
                );
    }

    /**
     * 将业务对象转换为基本模板对象
     * @param templateEntity
     * @return
     */
    public static BundleTemplateEntity convertTemplate(TemplateBean templateEntity){
        // getImgCount() must parse as an int or Integer.parseInt throws; here the bought flag is
        // true only when getIsBuy() equals "1". This call uses the eleven-argument
        // BundleTemplateEntity constructor, one argument fewer than convertBusinessTemplate.
        return new BundleTemplateEntity(
                templateEntity.getShowTmpLateUrl(),
                templateEntity.getListImg(),
                templateEntity.getEditorTemUrl(),
                templateEntity.getShareTemUrl(),
                templateEntity.getShaImg(),
                templateEntity.getId(),
                templateEntity.getTitle(),
                templateEntity.getNowprice(),
                Integer.parseInt(templateEntity.getImgCount()),
                "1".equals(templateEntity.getIsBuy()),
                ""
        );
    }

    /**
     * 将用户对象转换为基本用户对象
     * @param newUserInfo
     * @return
     */
    public static UserInfo convertUserInfo(NewUserInfo newUserInfo){
        // Copies the eleven listed fields one by one into a fresh UserInfo; only these eleven
        // reach the result, so a new field must be copied here too.
        UserInfo userInfo = new UserInfo();
        userInfo.setTryOut(newUserInfo.getTryOut());
        userInfo.setName(newUserInfo.getName());
        userInfo.setHead(newUserInfo.getHead());
        userInfo.setAge(newUserInfo.getAge());
        userInfo.setCtnum(newUserInfo.getCtnum());
        userInfo.setJp(newUserInfo.getJp());
        userInfo.setId(newUserInfo.getId());
        userInfo.setSex(newUserInfo.getSex());
        userInfo.setLoginNo(newUserInfo.getLoginNo());
        userInfo.setType(newUserInfo.getType());
        userInfo.setBuysize(newUserInfo.getBuysize());
        return userInfo;
    }

    public static String convertToDebugUrl(String onlineUrl){
        Log.i(TAG, "convertToDebugUrl: " + onlineUrl);
        return onlineUrl;
    }

    /**
     * 得到整体移除重复对象的集合
     * @param list
     * @param <AnyType>
     */
    public static <AnyType extends Object> void removeDuplicates(List<AnyType> list){
        // Duplicates are found through equals and hashCode. Because the list is refilled from the
        // HashSet, the survivors come back in hash order rather than their first order, so [b, a,
        // b] may become [a, b]. The list must support clear and addAll.
        HashSet h = new HashSet(list);
        list.clear();
        list.addAll(h);
    }

    public static String buildParams(String btid, String cbtid, String templateName){
        // Values are joined as given, without URL encoding: btid "5", cbtid "6" and name "t" give
        // btid=5&cbtid=6&n=t.
        return "btid=" + btid + "&cbtid=" + cbtid + "&n=" + templateName;
    }

    public static String buildIndexUrl(String onlineUrl, String btid, String cbtid, String n){
        // Every occurrence of "index." is replaced, then the params follow an "&", so onlineUrl is
        // expected to carry a query already: "a/index.html?x=1" with 5, 6 and t becomes
        // "a/listindex.html?x=1&btid=5&cbtid=6&n=t".
        return onlineUrl.replace("index.","listindex.") + "&" + buildParams(btid, cbtid, n);
    }

    public static String buildShareUrl(String onlineUrl, String btid, String cbtid, String n){
        // Same as buildIndexUrl, with "shareindex." in place of "index.".
        return onlineUrl.replace("index.","shareindex.") + "&" + buildParams(btid, cbtid, n);
    }

    /**
     * 取得IP地址
     * @return
     */
    public static String getLocalIpAddress() {
        String ipaddress = "";
        try {
            // For each interface, takes the first address that is neither loopback nor link-local
            // and lies in a site-local range (10/8, 172.16/12, 192.168/16), appending it with a
            // comma; the first one collected is returned.
            StringBuilder IFCONFIG = new StringBuilder();
            // 枚举所有的网络接口
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements();) {
                NetworkInterface nif = en.nextElement();// 得到每一个网络接口绑定的所有ip
                for (Enumeration<InetAddress> inet = nif.getInetAddresses(); inet
                        .hasMoreElements();) {
                    InetAddress ip = inet.nextElement();
                    if (!ip.isLoopbackAddress() && !ip.isLinkLocalAddress()
                            && ip.isSiteLocalAddress()) {
                        IFCONFIG.append(ip.getHostAddress().toString() + ",");
                        break;
                    }
                }
            }
            if(IFCONFIG.toString().split(",")!=null && IFCONFIG.toString().split(",").length>0){
                ipaddress = IFCONFIG.toString().split(",")[0];
            }else{
                ipaddress = "127.0.0.1";
            }
            if(ipaddress.length() <= 0){
                ipaddress = "127.0.0.1";
            }
        } catch (SocketException ex) {
            // Failure to enumerate the interfaces also falls back to the loopback address.
            ipaddress = "127.0.0.1";
        }
        return ipaddress;
    }

    /**
     * 保存图像
     * @param bitmap
     * @return String savedPath
     */
    public static String saveBitmapToFile(Bitmap bitmap){
        // path
        String path = Environment.getExternalStorageDirectory()
                + File.separator + "buguTemp" + File.separator
                + System.currentTimeMillis() + ".jpg" ;
        // The file name is the current time in milliseconds, so each call normally gets a new file
        // in buguTemp.
        File file = new File(path);
        // create parent folder
        File fileFolder = new File(file.getParent());
        if (!fileFolder.exists()) {
            // Only buguTemp itself is created; mkdir does not create missing parents.
            fileFolder.mkdir();
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 keeps the most JPEG detail; write failures are only printed, and the
            // path is returned either way.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }


    /**
     * 保留旧URL中"key="之前的部分，并在其后拼接新的key值
     * @param oldUrl
     * @param newKey
     * @return
     */
    public static String replaceKey(String oldUrl, String newKey){
        // oldUrl must contain "key=", or indexOf gives -1 and substring throws. Everything after
        // the first "key=" is dropped, so "p?key=abc&s=1" with "xyz" gives "p?key=xyz".
        return oldUrl.substring(0,oldUrl.indexOf("key=")) + "key=" + newKey;
    }

    /**
     * 从图片地址里面，挖出key
     * @param oldUrl
     * @return
     */
    public static String getKeyValue(String oldUrl){
        String keyValue = "";
        if (!TextUtils.isEmpty(oldUrl)) {
            // Takes everything after the first "key=" to the end: in "img?key=ab12" the index is
            // 4, begin is 8 and the result is "ab12". Null or empty input gives "".
            int keyIndex = oldUrl.indexOf("key=");
            int begin = keyIndex + 4;
            keyValue =  oldUrl.substring(begin);
        }
        return keyValue;
    }

    /**
     * 删除字符串里面无用的字符
     * @param from
     * @return
     */
    public static String cleanJsonString(String from){
        // from must not be null. Every backslash is removed first, then any quote just before "{"
        // or just after "}" is dropped, so an object stored as an escaped string value,
        // "{\"b\":1}", becomes {"b":1}.
        if (from.isEmpty()) return "";
        String toString = from.replaceAll("\\\\","");
        toString = toString.replaceAll("\"\\{","\\{");
        toString = toString.replaceAll("\\}\"","\\}");
        return toString;
    }

    /**
     * 得到保存已编辑照片相关的缓存文件的目录的地址
     * @return
     */
    public static String getTempDirPath(){
        // Same folder that getTempImagePath, getNamedTempImagePath and saveBitmapToFile write
        // into.
        return Environment.getExternalStorageDirectory()
                + File.separator + "buguTemp";
    }

    /**
     * 得到保存已编辑照片相关的缓存文件的路径
     * @return
     */
    public static String getTempImagePath(){
        // Only builds a millisecond-timestamp path and makes sure buguTemp exists; no file is
        // created, and two calls in the same millisecond return the same path.
        String path = Environment.getExternalStorageDirectory()
                + File.separator + "buguTemp" + File.separator
                + System.currentTimeMillis() + ".jpg" ;
        File file = new File(path);
        // create parent folder
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdir();
        }
        return path;
    }

    /**
     * 根据指定文件名得到保存已编辑照片相关的缓存文件的路径
     * @return
     */
    public static String getNamedTempImagePath(String name){
        // The name is used as given with ".jpg" appended, so the same name always maps to the same
        // file; BitmapUtils saves and later loads by name through this.
        String path = Environment.getExternalStorageDirectory()
                + File.separator + "buguTemp" + File.separator
                + name +".jpg" ;
        File file = new File(path);
        // create parent folder
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdir();
        }
        return path;
    }

    public static List<String> toPathList(List<GalleryImage> images){
        // Keeps list order: the i-th path belongs to the i-th image.
        List<String> imagePaths = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            imagePaths.add(images.get(i).getPath());
        }
        return imagePaths;
    }

    /**
     * 整理排序名单
     * @param guestInfoList
     * @return
     */
    public static List<GuestInfo> prepareGuestList(List<GuestInfo> guestInfoList){
        // Updates each GuestInfo in place and returns the same list; nothing is reordered here.
        for (int i = 0; i < guestInfoList.size(); i++) {
            GuestInfo guestInfo = guestInfoList.get(i);
            try {
                // The first letter of the name's short pinyin decides the index character.
                String temp = PinyinHelper
                        .getShortPinyin(guestInfo.getName()).charAt(0) + "";
                int firstCode = temp.charAt(0);
                char firstChar = ' ';
                String name = guestInfo.getName();
                // Upper-case letters are shifted by 'a' - 'A' (32), so 'Q' (81) becomes 'q' (113).
                // Lower-case letters stay as they are. Anything else, such as a digit, is grouped
                // under '$'.
                if(firstCode >= 'A' && firstCode <= 'Z' ){
                    firstChar = (char) (firstCode + ('a' - 'A')) ;
                }else if (firstCode >= 'a' && firstCode <= 'z') {
                    firstChar = (char) firstCode;
                } else {
                    firstChar = '$';
                }
                guestInfo.setFirstChar(firstChar);
                // Names longer than ten characters are cut to their first ten; the index character
                // was already taken from the full name.
                if(name.length()>10) {
                    name = name.substring(0,10);
                }
                guestInfo.setName(name);
            } catch (PinyinException e) {
                e.printStackTrace();
            }

        }
        return guestInfoList;
    }
    

    /**
     * 将字符串放进剪贴板
     * @param context
     * @param str
     */
    public static void copyToClipboard(Context context, CharSequence str){
        // android.content.ClipboardManager.setText places the text on the system clipboard as
        // plain text.
        ClipboardManager cbm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        //赋值clip
        cbm.setText(str);
    }
}
