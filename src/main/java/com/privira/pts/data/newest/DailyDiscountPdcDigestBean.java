/*
 * Holds a product digest reply whose setters use screen names for other fields: setSubtitle fills
 * digest, setPrice fills chuangli, setDate fills qiyuan and setImages fills environment_photo. No
 * getters are declared, so the values are readable only from this package.
 */
package com.privira.pts.data.newest;

import java.util.List;

public class DailyDiscountPdcDigestBean extends ResultBean {
    String title;
    String digest;
    String chuangli;
    String qiyuan;
    List<String> environment_photo;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String digest) {
        this.digest = digest;
    }

    public void setPrice(String chuangli) {
        this.chuangli = chuangli;
    }

    public void setDate(String qiyuan) {
        this.qiyuan = qiyuan;
    }

    public void setImages(List<String> environment_photo) {
        this.environment_photo = environment_photo;
    }
}
