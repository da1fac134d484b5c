/*
 * JSON bean for the ID card as carried in the snsapi_idcard inner JWT, reached as IdentityInfo,
 * then claim, then assertion. Its doi and doe properties match the keys the app stub puts in the
 * pushed card, and JwtDataParseFactoryTest shows them surfacing as IdentityCardInfo's dateIssue
 * and dateExpiry. Unlike the info classes it is not Serializable, and toString prints every field.
 */
package com.zalmedex.open.json.identity;

/**
 * 证件信息
 * 
 */
public class IdentityAssertion {

    /**
     * 证件号码
     */
    private String cin;

    /**
     * 姓名
     */
    private String name;

    /**
     * 性别
     */
    private String sex;

    /**
     * 签发机关
     */
    private String authority;

    /**
     * 签发日期
     */
    private String doi;

    /**
     * 有效期截止日期
     */
    private String doe;

    /**
     * 证件照片
     */
    private String image;

    public String getCin() {
        return cin;
    }

    public void setCin(String cin) {
        this.cin = cin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public String getDoi() {
        return doi;
    }

    public void setDoi(String doi) {
        this.doi = doi;
    }

    public String getDoe() {
        return doe;
    }

    public void setDoe(String doe) {
        this.doe = doe;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public String toString() {
        return "IdentityAssertion [cin=" + cin + ", name=" + name + ", sex=" + sex + ", authority=" + authority + ", doi=" + doi + ", doe=" + doe + ", image=" + image + "]";
    }

}
