/*
 * Compares the installed version code with the one reported in a VersionBean. When the remote code
 * is higher and a download URL is present, a dialog asks whether to open that URL. Otherwise a
 * "latest version" toast appears only when ishow is true, so background checks stay silent. Lookup
 * and number-parsing errors are not caught here and reach the caller through the throws clause.
 */
package com.privira.pts.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.privira.pts.data.VersionBean;

public class CheckApkVersionResult {


    /**
     * 跟服务器的版本对比，有新版本时提示下载
     *
     * @param context
     * @throws Exception
     */
    public static void checkApkVersion(final Context context, final VersionBean versionBean, boolean ishow) throws Exception {
        int vs_native = context.getPackageManager().getPackageInfo(
                context.getPackageName(), 0).versionCode;

        int vs_remote = 0;
        // The remote code is trimmed first; an empty string leaves it at 0, so no update is
        // offered, while " 12 " parses to 12 and beats a local 11.
        String vs_re = versionBean.getAndroid().trim();
        if (!TextUtils.isEmpty(vs_re)) {
            vs_remote = Integer.valueOf(vs_re);
        }

        if (vs_remote > vs_native && !TextUtils.isEmpty(versionBean.getUrl())) {

            /**
             * 提示更新的
             */
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("提示");
            builder.setMessage("发现新的版本,是否下载最新?");
            // Download opens the URL with a VIEW intent, leaving the download itself to whichever
            // app handles it, then closes the dialog.
            builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(versionBean.getUrl());
                    intent.setData(content_url);
                    context.startActivity(intent);
                    dialog.cancel();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            // The dialog is built on the given context, so that context must be able to show a
            // window.
            builder.create().show();
        } else if (ishow) {
            ToastUtil.showToast("当前为最新版本!", context);
        }
    }
}
