/*
 * Holds one user record as a Realm model object that can also be passed between Android components
 * as a Parcelable. Every public String getter and setter goes through the realmGet$/realmSet$
 * method for its field, and in this class those methods read or write the field directly. Four
 * boolean flags marked @Ignore skip that route: they are read and set directly and are not stored
 * by Realm. Identity rests on the id primary key, which equals and hashCode compare alone.
 * writeToParcel and the Parcel constructor must keep the same field order, because a parcel holds
 * values by position, not by name.
 */
package com.dalritix.bkkbn.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmModel;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_dalritix_bkkbn_android_models_UserRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

@RealmClass
public class User implements Parcelable,RealmModel, com_dalritix_bkkbn_android_models_UserRealmProxyInterface {


    /**
     * Realm keeps at most one stored User per primary key value, and equals, hashCode and validate
     * all depend on this field. The no-argument constructor leaves it null.
     */
    @PrimaryKey
    private String id;

    /**
     * image and status are private like id, so outside code reaches them only through their
     * getters and setters. The two-argument constructor sets both to an empty string rather than
     * leaving them null.
     */
    private String image;
    private String status;

    /**
     * From here on the persisted fields are public, so code can assign them without the setters.
     * Both routes end in the same field, because the realmSet$ methods below assign it directly.
     * Every value is kept as a plain string, with no parsing or checking in this class.
     */
    public String username;



    public String fullname;

    public String address;

    public String photo_thumb_url;

    public String phone;

    public String hp;

    public String access;

    public String email;

    public String token;

    /**
     * password and re_password are persisted like the other strings and are also written to the
     * parcel in the same way.
     */
    public String password;

    public String re_password;

    public String photo;

    public String province_id;

    public String date_added;

    public String verified;

    public String timestamp;

    public String nip;

    public String jabatan;

    public String jenis_kelamin;

    public String tempat_tanggal_lahir;

    public String usia;

    public String pendidikan;

    public String wilayah_binaan;

    public String form_imp;

    public String city_id;

    public String provinsi;

    public String kabupaten;

    public String user_last_login;

    public String active;

    /**
     * import_file is the last field that goes into the parcel. jenis_pegawai and every field
     * declared after it are not part of the Parcelable form.
     */
    public String import_file;

    public String jenis_pegawai;

    public String tempat_lahir;

    public String tanggal_lahir;

    public String kecamatan;

    public String kelurahan;

    public String pekerjaan;

    public String masa_kerja;

    public String surat_tugas;

    public String klasifikasi;

    public String hp_android;

    public String teknologi;

    public String tunjangan;

    public String media_sosial;

    public String instagram;

    public String facebook;

    public String twitter;

    public String youtube;

    public String login_code;

    public String fcm_token;

    public String ip;

    public String user_added;

    public String user_modified;

    public String date_modified;

    public String hidden;

    public String parent_id;

    public String verified_penyuluh;

    public String soc_id;

    public String tpk;

    public String tim;

    /**
     * Each String setter calls its realmSet$ method rather than writing the field itself. A
     * subclass that overrides a realmSet$ method therefore also sees writes made through these
     * setters. Every setter from setAccess to setYoutube follows this pattern.
     */
    public void setAccess(String access) {
        realmSet$access(access);
    }

    public void setActive(String active) {
        realmSet$active(active);
    }

    public void setAddress(String address) {
        realmSet$address(address);
    }

    public void setCity_id(String city_id) {
        realmSet$city_id(city_id);
    }

    public void setDate_added(String date_added) {
        realmSet$date_added(date_added);
    }

    public void setDate_modified(String date_modified) {
        realmSet$date_modified(date_modified);
    }

    public void setEmail(String email) {
        realmSet$email(email);
    }

    public void setFacebook(String facebook) {
        realmSet$facebook(facebook);
    }

    public void setFcm_token(String fcm_token) {
        realmSet$fcm_token(fcm_token);
    }

    public void setForm_imp(String form_imp) {
        realmSet$form_imp(form_imp);
    }

    public void setFullname(String fullname) {
        realmSet$fullname(fullname);
    }

    public void setHidden(String hidden) {
        realmSet$hidden(hidden);
    }

    public void setHp(String hp) {
        realmSet$hp(hp);
    }

    public void setHp_android(String hp_android) {
        realmSet$hp_android(hp_android);
    }

    /**
     * This changes the primary key value. equals and hashCode follow the new id at once, so a User
     * changed this way while stored in a HashSet, or used as a HashMap key, stays filed under its
     * old hash.
     */
    public void setId(String id) {
        realmSet$id(id);
    }

    public void setImage(String image) {
        realmSet$image(image);
    }

    public void setImport_file(String import_file) {
        realmSet$import_file(import_file);
    }

    public void setInstagram(String instagram) {
        realmSet$instagram(instagram);
    }

    public void setInviteAble(boolean inviteAble) {
        this.inviteAble = inviteAble;
    }

    public void setIp(String ip) {
        realmSet$ip(ip);
    }

    public void setJabatan(String jabatan) {
        realmSet$jabatan(jabatan);
    }

    public void setJenis_kelamin(String jenis_kelamin) {
        realmSet$jenis_kelamin(jenis_kelamin);
    }

    public void setJenis_pegawai(String jenis_pegawai) {
        realmSet$jenis_pegawai(jenis_pegawai);
    }

    public void setKabupaten(String kabupaten) {
        realmSet$kabupaten(kabupaten);
    }

    public void setKecamatan(String kecamatan) {
        realmSet$kecamatan(kecamatan);
    }

    public void setKelurahan(String kelurahan) {
        realmSet$kelurahan(kelurahan);
    }

    public void setKlasifikasi(String klasifikasi) {
        realmSet$klasifikasi(klasifikasi);
    }

    public void setLogin_code(String login_code) {
        realmSet$login_code(login_code);
    }

    public void setMasa_kerja(String masa_kerja) {
        realmSet$masa_kerja(masa_kerja);
    }

    public void setMedia_sosial(String media_sosial) {
        realmSet$media_sosial(media_sosial);
    }

    public void setNameInPhone(String nameInPhone) {
        realmSet$nameInPhone(nameInPhone);
    }

    public void setNip(String nip) {
        realmSet$nip(nip);
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setParent_id(String parent_id) {
        realmSet$parent_id(parent_id);
    }

    public void setPassword(String password) {
        realmSet$password(password);
    }

    public void setPekerjaan(String pekerjaan) {
        realmSet$pekerjaan(pekerjaan);
    }

    public void setPendidikan(String pendidikan) {
        realmSet$pendidikan(pendidikan);
    }

    public void setPhone(String phone) {
        realmSet$phone(phone);
    }

    public void setPhoto(String photo) {
        realmSet$photo(photo);
    }

    public void setPhoto_thumb_url(String photo_thumb_url) {
        realmSet$photo_thumb_url(photo_thumb_url);
    }

    public void setProvince_id(String province_id) {
        realmSet$province_id(province_id);
    }

    public void setProvinsi(String provinsi) {
        realmSet$provinsi(provinsi);
    }

    public void setRe_password(String re_password) {
        realmSet$re_password(re_password);
    }

    public void setSoc_id(String soc_id) {
        realmSet$soc_id(soc_id);
    }

    public void setStatus(String status) {
        realmSet$status(status);
    }

    public void setSurat_tugas(String surat_tugas) {
        realmSet$surat_tugas(surat_tugas);
    }

    public void setTanggal_lahir(String tanggal_lahir) {
        realmSet$tanggal_lahir(tanggal_lahir);
    }

    public void setTeknologi(String teknologi) {
        realmSet$teknologi(teknologi);
    }

    public void setTempat_lahir(String tempat_lahir) {
        realmSet$tempat_lahir(tempat_lahir);
    }

    public void setTempat_tanggal_lahir(String tempat_tanggal_lahir) {
        realmSet$tempat_tanggal_lahir(tempat_tanggal_lahir);
    }

    public void setTim(String tim) {
        realmSet$tim(tim);
    }

    public void setTimestamp(String timestamp) {
        realmSet$timestamp(timestamp);
    }

    public void setToken(String token) {
        realmSet$token(token);
    }

    public void setTpk(String tpk) {
        realmSet$tpk(tpk);
    }

    public void setTunjangan(String tunjangan) {
        realmSet$tunjangan(tunjangan);
    }

    public void setTwitter(String twitter) {
        realmSet$twitter(twitter);
    }

    public void setTyping(boolean typing) {
        this.typing = typing;
    }

    public void setUser_added(String user_added) {
        realmSet$user_added(user_added);
    }

    public void setUser_last_login(String user_last_login) {
        realmSet$user_last_login(user_last_login);
    }

    public void setUser_modified(String user_modified) {
        realmSet$user_modified(user_modified);
    }

    public void setUsername(String username) {
        realmSet$username(username);
    }

    public void setUsia(String usia) {
        realmSet$usia(usia);
    }

    public void setVerified(String verified) {
        realmSet$verified(verified);
    }

    public void setVerified_penyuluh(String verified_penyuluh) {
        realmSet$verified_penyuluh(verified_penyuluh);
    }

    public void setWilayah_binaan(String wilayah_binaan) {
        realmSet$wilayah_binaan(wilayah_binaan);
    }

    public void setYoutube(String youtube) {
        realmSet$youtube(youtube);
    }

    @SuppressWarnings("WeakerAccess")
    @Ignore
    private boolean online;

    @SuppressWarnings("WeakerAccess")
    @Ignore
    private boolean typing;
    /**
     * No short constructor sets selected, so it stays false unless the full constructor,
     * setSelected or the Parcel constructor sets it.
     */
    @Ignore
    private boolean selected;

    /**
     * Of the short constructors, only the (id, name) one sets this to true. The four-argument
     * constructor sets it to false.
     */
    @SuppressWarnings("WeakerAccess")
    @Ignore
    private boolean inviteAble;

    /**
     * Stored by Realm, unlike the flags above. It is the only String written to the parcel before
     * the id.
     */
    @SuppressWarnings("WeakerAccess")
    private String nameInPhone;


    /**
     * Sets every field in one call, assigning them directly rather than through the realmSet$
     * methods. The parameter order differs from the order of the field declarations: the flags and
     * nameInPhone come first, then id, status and image. All the String parameters accept one
     * another's values, so a caller that swaps two of them still compiles and simply stores the
     * values in the wrong fields.
     */
    public User(
            boolean online, String nameInPhone, boolean typing, boolean selected, boolean inviteAble, String id, String status, String image, String username, String fullname, String address, String photo_thumb_url, String phone, String hp, String access, String email, String token, String password, String re_password, String photo, String province_id, String date_added, String verified, String timestamp, String nip, String jabatan, String jenis_kelamin, String tempat_tanggal_lahir, String usia, String pendidikan, String wilayah_binaan, String form_imp, String city_id, String provinsi, String kabupaten, String user_last_login, String active, String import_file, String jenis_pegawai, String tempat_lahir, String tanggal_lahir, String kecamatan, String kelurahan, String pekerjaan, String masa_kerja, String surat_tugas, String klasifikasi, String hp_android, String teknologi, String tunjangan, String media_sosial, String instagram, String facebook, String twitter, String youtube, String login_code, String fcm_token, String ip, String user_added, String user_modified, String date_modified, String hidden, String parent_id, String verified_penyuluh, String soc_id, String tpk, String tim) {
        // When the running object is a Realm proxy subclass, its object context is injected before
        // any field is touched. A plain User skips this step.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.online = online;
        this.nameInPhone = nameInPhone;
        this.typing = typing;
        this.selected = selected;
        this.inviteAble = inviteAble;
        this.id = id;
        this.status = status;
        this.image = image;
        this.username = username;
        this.fullname = fullname;
        this.address = address;
        this.photo_thumb_url = photo_thumb_url;
        this.phone = phone;
        this.hp = hp;
        this.access = access;
        this.email = email;
        this.token = token;
        this.password = password;
        this.re_password = re_password;
        this.photo = photo;
        this.province_id = province_id;
        this.date_added = date_added;
        this.verified = verified;
        this.timestamp = timestamp;
        this.nip = nip;
        this.jabatan = jabatan;
        this.jenis_kelamin = jenis_kelamin;
        this.tempat_tanggal_lahir = tempat_tanggal_lahir;
        this.usia = usia;
        this.pendidikan = pendidikan;
        this.wilayah_binaan = wilayah_binaan;
        this.form_imp = form_imp;
        this.city_id = city_id;
        this.provinsi = provinsi;
        this.kabupaten = kabupaten;
        this.user_last_login = user_last_login;
        this.active = active;
        this.import_file = import_file;
        this.jenis_pegawai = jenis_pegawai;
        this.tempat_lahir = tempat_lahir;
        this.tanggal_lahir = tanggal_lahir;
        this.kecamatan = kecamatan;
        this.kelurahan = kelurahan;
        this.pekerjaan = pekerjaan;
        this.masa_kerja = masa_kerja;
        this.surat_tugas = surat_tugas;
        this.klasifikasi = klasifikasi;
        this.hp_android = hp_android;
        this.teknologi = teknologi;
        this.tunjangan = tunjangan;
        this.media_sosial = media_sosial;
        this.instagram = instagram;
        this.facebook = facebook;
        this.twitter = twitter;
        this.youtube = youtube;
        this.login_code = login_code;
        this.fcm_token = fcm_token;
        this.ip = ip;
        this.user_added = user_added;
        this.user_modified = user_modified;
        this.date_modified = date_modified;
        this.hidden = hidden;
        this.parent_id = parent_id;
        this.verified_penyuluh = verified_penyuluh;
        this.soc_id = soc_id;
        this.tpk = tpk;
        this.tim = tim;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isTyping() {
        return typing;
    }

    public boolean isInviteAble() {
        return inviteAble;
    }

    /**
     * Each getter returns the value of its realmGet$ method, which here is the field as stored, so
     * a field that was never set comes back as null. Every getter from getId to getTim follows
     * this pattern.
     */
    public String getId() {
        return realmGet$id();
    }

    public String getImage() {
        return realmGet$image();
    }

    public String getStatus() {
        return realmGet$status();
    }

    public String getUsername() {
        return realmGet$username();
    }

    public String getFullname() {
        return realmGet$fullname();
    }

    public String getAddress() {
        return realmGet$address();
    }

    public String getPhoto_thumb_url() {
        return realmGet$photo_thumb_url();
    }

    public String getPhone() {
        return realmGet$phone();
    }

    public String getHp() {
        return realmGet$hp();
    }

    public String getAccess() {
        return realmGet$access();
    }

    public String getEmail() {
        return realmGet$email();
    }

    public String getToken() {
        return realmGet$token();
    }

    public String getPassword() {
        return realmGet$password();
    }

    public String getRe_password() {
        return realmGet$re_password();
    }

    public String getPhoto() {
        return realmGet$photo();
    }

    public String getProvince_id() {
        return realmGet$province_id();
    }

    public String getDate_added() {
        return realmGet$date_added();
    }

    public String getVerified() {
        return realmGet$verified();
    }

    public String getTimestamp() {
        return realmGet$timestamp();
    }

    public String getNip() {
        return realmGet$nip();
    }

    public String getJabatan() {
        return realmGet$jabatan();
    }

    public String getJenis_kelamin() {
        return realmGet$jenis_kelamin();
    }

    public String getTempat_tanggal_lahir() {
        return realmGet$tempat_tanggal_lahir();
    }

    public String getUsia() {
        return realmGet$usia();
    }

    public String getPendidikan() {
        return realmGet$pendidikan();
    }

    public String getWilayah_binaan() {
        return realmGet$wilayah_binaan();
    }

    public String getForm_imp() {
        return realmGet$form_imp();
    }

    public String getCity_id() {
        return realmGet$city_id();
    }

    public String getProvinsi() {
        return realmGet$provinsi();
    }

    public String getKabupaten() {
        return realmGet$kabupaten();
    }

    public String getUser_last_login() {
        return realmGet$user_last_login();
    }

    public String getActive() {
        return realmGet$active();
    }

    public String getImport_file() {
        return realmGet$import_file();
    }

    public String getJenis_pegawai() {
        return realmGet$jenis_pegawai();
    }

    public String getTempat_lahir() {
        return realmGet$tempat_lahir();
    }

    public String getTanggal_lahir() {
        return realmGet$tanggal_lahir();
    }

    public String getKecamatan() {
        return realmGet$kecamatan();
    }

    public String getKelurahan() {
        return realmGet$kelurahan();
    }

    public String getPekerjaan() {
        return realmGet$pekerjaan();
    }

    public String getMasa_kerja() {
        return realmGet$masa_kerja();
    }

    public String getSurat_tugas() {
        return realmGet$surat_tugas();
    }

    public String getKlasifikasi() {
        return realmGet$klasifikasi();
    }

    public String getHp_android() {
        return realmGet$hp_android();
    }

    public String getTeknologi() {
        return realmGet$teknologi();
    }

    public String getTunjangan() {
        return realmGet$tunjangan();
    }

    public String getMedia_sosial() {
        return realmGet$media_sosial();
    }

    public String getInstagram() {
        return realmGet$instagram();
    }

    public String getFacebook() {
        return realmGet$facebook();
    }

    public String getTwitter() {
        return realmGet$twitter();
    }

    public String getYoutube() {
        return realmGet$youtube();
    }

    public String getLogin_code() {
        return realmGet$login_code();
    }

    public String getFcm_token() {
        return realmGet$fcm_token();
    }

    public String getIp() {
        return realmGet$ip();
    }

    public String getUser_added() {
        return realmGet$user_added();
    }

    public String getUser_modified() {
        return realmGet$user_modified();
    }

    public String getDate_modified() {
        return realmGet$date_modified();
    }

    public String getHidden() {
        return realmGet$hidden();
    }

    public String getParent_id() {
        return realmGet$parent_id();
    }

    public String getVerified_penyuluh() {
        return realmGet$verified_penyuluh();
    }

    public String getSoc_id() {
        return realmGet$soc_id();
    }

    public String getTpk() {
        return realmGet$tpk();
    }

    public String getTim() {
        return realmGet$tim();
    }

    /**
     * Every String starts as null and every flag as false. Callers fill the fields afterwards
     * through the setters or the public fields.
     */
    public User(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Rebuilds a User from a parcel written by writeToParcel. Reads are positional, so each read
     * must match the write at the same position in both type and order. If one read is out of
     * place, every value after it lands in the wrong field.
     */
    protected User(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Each boolean was written as a single byte, 1 or 0. Any non-zero byte reads back as true.
        online = in.readByte() != 0;
        nameInPhone = in.readString();
        typing = in.readByte() != 0;
        selected = in.readByte() != 0;
        inviteAble = in.readByte() != 0;
        // id is the first String after nameInPhone and the four flag bytes.
        realmSet$id(in.readString());
        // writeToParcel writes fullname twice, first right after id and again after username, so
        // both reads are needed to keep the later fields aligned. The second read overwrites this
        // one with the same value.
        realmSet$fullname(in.readString());
        realmSet$status(in.readString());
        realmSet$image(in.readString());
        realmSet$username(in.readString());
        realmSet$fullname(in.readString());
        realmSet$address(in.readString());
        realmSet$photo_thumb_url(in.readString());
        realmSet$phone(in.readString());
        realmSet$hp(in.readString());
        realmSet$access(in.readString());
        realmSet$email(in.readString());
        realmSet$token(in.readString());
        realmSet$password(in.readString());
        realmSet$re_password(in.readString());
        realmSet$photo(in.readString());
        realmSet$province_id(in.readString());
        realmSet$date_added(in.readString());
        realmSet$verified(in.readString());
        realmSet$timestamp(in.readString());
        realmSet$nip(in.readString());
        realmSet$jabatan(in.readString());
        realmSet$jenis_kelamin(in.readString());
        realmSet$tempat_tanggal_lahir(in.readString());
        realmSet$usia(in.readString());
        realmSet$pendidikan(in.readString());
        realmSet$wilayah_binaan(in.readString());
        realmSet$form_imp(in.readString());
        realmSet$city_id(in.readString());
        realmSet$provinsi(in.readString());
        realmSet$kabupaten(in.readString());
        realmSet$user_last_login(in.readString());
        realmSet$active(in.readString());
        // The parcel ends here. jenis_pegawai and every field declared after it are not read, so a
        // User rebuilt from a parcel has them null.
        realmSet$import_file(in.readString());
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Builds a user from four values only: name is stored in fullname and urlAvatar in image.
     * online, typing and inviteAble are false. Every other String stays null and selected stays
     * false.
     */
    public User(String id,  String name, String statusMessage, String urlAvatar) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(id);
        realmSet$fullname(name);
        realmSet$status(statusMessage);
        this.online = false;
        realmSet$image(urlAvatar);
        this.typing = false;
        this.inviteAble = false;
    }

    /**
     * Like the four-argument constructor, but status and image become empty strings instead of
     * being passed in, and inviteAble is true. For example, User("7", "x") gives getStatus() as ""
     * and isInviteAble() as true.
     */
    public User(String id,  String name) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(id);
        realmSet$fullname(name);
        realmSet$status("");
        this.online = false;
        realmSet$image("");
        this.typing = false;
        this.inviteAble = true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The runtime classes must match exactly. A Realm proxy subclass instance therefore never
        // equals a plain User, even when both have the same id.
        if (o == null || getClass() != o.getClass()) return false;

        User user = (User) o;

        // Two users whose ids are both null are equal. Otherwise the ids are compared with
        // String.equals, so "5" matches "5" but not "05".
        return realmGet$id() != null ? realmGet$id().equals(user.realmGet$id()) : user.realmGet$id() == null;


    }

    public String getNameInPhone() {
        return realmGet$nameInPhone();
    }

    @Override
    public int hashCode() {
        // Hashes only the id, using 0 for a null id. This agrees with equals: users that are equal
        // by id always get the same hash.
        return realmGet$id() != null ? realmGet$id().hashCode() : 0;
    }

    /**
     * Returns false for a null user, or for one missing its id or fullname. Empty strings pass, so
     * User("", "") is valid.
     */
    public static boolean validate(User user) {
        return user != null && user.getId() != null && user.getFullname() != null;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (online ? 1 : 0));
        // nameInPhone sits between the first and second flag bytes, and the read side mirrors
        // exactly that position.
        dest.writeString(realmGet$nameInPhone());
        dest.writeByte((byte) (typing ? 1 : 0));
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (inviteAble ? 1 : 0));
        dest.writeString(realmGet$id());
        dest.writeString(realmGet$fullname());
        dest.writeString(realmGet$status());
        dest.writeString(realmGet$image());
        dest.writeString(realmGet$username());
        // fullname is written a second time here, after username. The read side consumes both
        // copies, and removing only one of them would shift every later field.
        dest.writeString(realmGet$fullname());
        dest.writeString(realmGet$address());
        dest.writeString(realmGet$photo_thumb_url());
        dest.writeString(realmGet$phone());
        dest.writeString(realmGet$hp());
        dest.writeString(realmGet$access());
        dest.writeString(realmGet$email());
        dest.writeString(realmGet$token());
        dest.writeString(realmGet$password());
        dest.writeString(realmGet$re_password());
        dest.writeString(realmGet$photo());
        dest.writeString(realmGet$province_id());
        dest.writeString(realmGet$date_added());
        dest.writeString(realmGet$verified());
        dest.writeString(realmGet$timestamp());
        dest.writeString(realmGet$nip());
        dest.writeString(realmGet$jabatan());
        dest.writeString(realmGet$jenis_kelamin());
        dest.writeString(realmGet$tempat_tanggal_lahir());
        dest.writeString(realmGet$usia());
        dest.writeString(realmGet$pendidikan());
        dest.writeString(realmGet$wilayah_binaan());
        dest.writeString(realmGet$form_imp());
        dest.writeString(realmGet$city_id());
        dest.writeString(realmGet$provinsi());
        dest.writeString(realmGet$kabupaten());
        dest.writeString(realmGet$user_last_login());
        dest.writeString(realmGet$active());
        dest.writeString(realmGet$import_file());
    }

    /**
     * Android looks up this static field by name to rebuild a User from a parcel. createFromParcel
     * passes the parcel to the protected constructor, and newArray returns an array of nulls of
     * the requested size.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public String toString() {
        // Returns fullname only, so it returns null for a User built with the no-argument
        // constructor until a fullname is set.
        return getFullname();
    }

    /**
     * These realmGet$ methods implement the proxy interface by returning the plain field. The
     * public getters all call them, so a subclass that overrides one of them changes what the
     * matching getter, equals, hashCode or writeToParcel sees.
     */
    @Override
    public String realmGet$access() {
        return access;
    }

    @Override
    public String realmGet$active() {
        return active;
    }

    @Override
    public String realmGet$address() {
        return address;
    }

    @Override
    public String realmGet$city_id() {
        return city_id;
    }

    @Override
    public String realmGet$date_added() {
        return date_added;
    }

    @Override
    public String realmGet$date_modified() {
        return date_modified;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public String realmGet$facebook() {
        return facebook;
    }

    @Override
    public String realmGet$fcm_token() {
        return fcm_token;
    }

    @Override
    public String realmGet$form_imp() {
        return form_imp;
    }

    @Override
    public String realmGet$fullname() {
        return fullname;
    }

    @Override
    public String realmGet$hidden() {
        return hidden;
    }

    @Override
    public String realmGet$hp() {
        return hp;
    }

    @Override
    public String realmGet$hp_android() {
        return hp_android;
    }

    /**
     * This is the id that equals, hashCode, validate and writeToParcel read.
     */
    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$image() {
        return image;
    }

    @Override
    public String realmGet$import_file() {
        return import_file;
    }

    @Override
    public String realmGet$instagram() {
        return instagram;
    }

    @Override
    public String realmGet$ip() {
        return ip;
    }

    @Override
    public String realmGet$jabatan() {
        return jabatan;
    }

    @Override
    public String realmGet$jenis_kelamin() {
        return jenis_kelamin;
    }

    @Override
    public String realmGet$jenis_pegawai() {
        return jenis_pegawai;
    }

    @Override
    public String realmGet$kabupaten() {
        return kabupaten;
    }

    @Override
    public String realmGet$kecamatan() {
        return kecamatan;
    }

    @Override
    public String realmGet$kelurahan() {
        return kelurahan;
    }

    @Override
    public String realmGet$klasifikasi() {
        return klasifikasi;
    }

    @Override
    public String realmGet$login_code() {
        return login_code;
    }

    @Override
    public String realmGet$masa_kerja() {
        return masa_kerja;
    }

    @Override
    public String realmGet$media_sosial() {
        return media_sosial;
    }

    /**
     * getNameInPhone and writeToParcel both read nameInPhone through this method.
     */
    @Override
    public String realmGet$nameInPhone() {
        return nameInPhone;
    }

    @Override
    public String realmGet$nip() {
        return nip;
    }

    @Override
    public String realmGet$parent_id() {
        return parent_id;
    }

    @Override
    public String realmGet$password() {
        return password;
    }

    @Override
    public String realmGet$pekerjaan() {
        return pekerjaan;
    }

    @Override
    public String realmGet$pendidikan() {
        return pendidikan;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public String realmGet$photo() {
        return photo;
    }

    @Override
    public String realmGet$photo_thumb_url() {
        return photo_thumb_url;
    }

    @Override
    public String realmGet$province_id() {
        return province_id;
    }

    @Override
    public String realmGet$provinsi() {
        return provinsi;
    }

    @Override
    public String realmGet$re_password() {
        return re_password;
    }

    @Override
    public String realmGet$soc_id() {
        return soc_id;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$surat_tugas() {
        return surat_tugas;
    }

    @Override
    public String realmGet$tanggal_lahir() {
        return tanggal_lahir;
    }

    @Override
    public String realmGet$teknologi() {
        return teknologi;
    }

    @Override
    public String realmGet$tempat_lahir() {
        return tempat_lahir;
    }

    @Override
    public String realmGet$tempat_tanggal_lahir() {
        return tempat_tanggal_lahir;
    }

    @Override
    public String realmGet$tim() {
        return tim;
    }

    @Override
    public String realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public String realmGet$token() {
        return token;
    }

    @Override
    public String realmGet$tpk() {
        return tpk;
    }

    @Override
    public String realmGet$tunjangan() {
        return tunjangan;
    }

    @Override
    public String realmGet$twitter() {
        return twitter;
    }

    @Override
    public String realmGet$user_added() {
        return user_added;
    }

    @Override
    public String realmGet$user_last_login() {
        return user_last_login;
    }

    @Override
    public String realmGet$user_modified() {
        return user_modified;
    }

    @Override
    public String realmGet$username() {
        return username;
    }

    @Override
    public String realmGet$usia() {
        return usia;
    }

    @Override
    public String realmGet$verified() {
        return verified;
    }

    @Override
    public String realmGet$verified_penyuluh() {
        return verified_penyuluh;
    }

    @Override
    public String realmGet$wilayah_binaan() {
        return wilayah_binaan;
    }

    @Override
    public String realmGet$youtube() {
        return youtube;
    }

    /**
     * Each realmSet$ method assigns its field with no checks, so null and empty strings are stored
     * exactly as given. The public setters, the short constructors and the Parcel constructor all
     * write through these methods.
     */
    @Override
    public void realmSet$access(String access) {
        this.access = access;
    }

    @Override
    public void realmSet$active(String active) {
        this.active = active;
    }

    @Override
    public void realmSet$address(String address) {
        this.address = address;
    }

    @Override
    public void realmSet$city_id(String city_id) {
        this.city_id = city_id;
    }

    @Override
    public void realmSet$date_added(String date_added) {
        this.date_added = date_added;
    }

    @Override
    public void realmSet$date_modified(String date_modified) {
        this.date_modified = date_modified;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public void realmSet$facebook(String facebook) {
        this.facebook = facebook;
    }

    @Override
    public void realmSet$fcm_token(String fcm_token) {
        this.fcm_token = fcm_token;
    }

    @Override
    public void realmSet$form_imp(String form_imp) {
        this.form_imp = form_imp;
    }

    /**
     * The short constructors pass their name argument here. The Parcel constructor calls this
     * twice, once for each copy of fullname in the parcel.
     */
    @Override
    public void realmSet$fullname(String fullname) {
        this.fullname = fullname;
    }

    @Override
    public void realmSet$hidden(String hidden) {
        this.hidden = hidden;
    }

    @Override
    public void realmSet$hp(String hp) {
        this.hp = hp;
    }

    @Override
    public void realmSet$hp_android(String hp_android) {
        this.hp_android = hp_android;
    }

    /**
     * setId, the short constructors and the Parcel constructor set the primary key through this
     * method. It checks neither for null nor for another User that already holds the same id.
     */
    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$image(String image) {
        this.image = image;
    }

    @Override
    public void realmSet$import_file(String import_file) {
        this.import_file = import_file;
    }

    @Override
    public void realmSet$instagram(String instagram) {
        this.instagram = instagram;
    }

    @Override
    public void realmSet$ip(String ip) {
        this.ip = ip;
    }

    @Override
    public void realmSet$jabatan(String jabatan) {
        this.jabatan = jabatan;
    }

    @Override
    public void realmSet$jenis_kelamin(String jenis_kelamin) {
        this.jenis_kelamin = jenis_kelamin;
    }

    @Override
    public void realmSet$jenis_pegawai(String jenis_pegawai) {
        this.jenis_pegawai = jenis_pegawai;
    }

    @Override
    public void realmSet$kabupaten(String kabupaten) {
        this.kabupaten = kabupaten;
    }

    @Override
    public void realmSet$kecamatan(String kecamatan) {
        this.kecamatan = kecamatan;
    }

    @Override
    public void realmSet$kelurahan(String kelurahan) {
        this.kelurahan = kelurahan;
    }

    @Override
    public void realmSet$klasifikasi(String klasifikasi) {
        this.klasifikasi = klasifikasi;
    }

    @Override
    public void realmSet$login_code(String login_code) {
        this.login_code = login_code;
    }

    @Override
    public void realmSet$masa_kerja(String masa_kerja) {
        this.masa_kerja = masa_kerja;
    }

    @Override
    public void realmSet$media_sosial(String media_sosial) {
        this.media_sosial = media_sosial;
    }

    /**
     * In this class, only setNameInPhone reaches this method. The full constructor and the Parcel
     * constructor assign nameInPhone directly instead.
     */
    @Override
    public void realmSet$nameInPhone(String nameInPhone) {
        this.nameInPhone = nameInPhone;
    }

    @Override
    public void realmSet$nip(String nip) {
        this.nip = nip;
    }

    @Override
    public void realmSet$parent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    @Override
    public void realmSet$password(String password) {
        this.password = password;
    }

    @Override
    public void realmSet$pekerjaan(String pekerjaan) {
        this.pekerjaan = pekerjaan;
    }

    @Override
    public void realmSet$pendidikan(String pendidikan) {
        this.pendidikan = pendidikan;
    }

    @Override
    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    @Override
    public void realmSet$photo(String photo) {
        this.photo = photo;
    }

    @Override
    public void realmSet$photo_thumb_url(String photo_thumb_url) {
        this.photo_thumb_url = photo_thumb_url;
    }

    @Override
    public void realmSet$province_id(String province_id) {
        this.province_id = province_id;
    }

    @Override
    public void realmSet$provinsi(String provinsi) {
        this.provinsi = provinsi;
    }

    @Override
    public void realmSet$re_password(String re_password) {
        this.re_password = re_password;
    }

    @Override
    public void realmSet$soc_id(String soc_id) {
        this.soc_id = soc_id;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public void realmSet$surat_tugas(String surat_tugas) {
        this.surat_tugas = surat_tugas;
    }

    @Override
    public void realmSet$tanggal_lahir(String tanggal_lahir) {
        this.tanggal_lahir = tanggal_lahir;
    }

    @Override
    public void realmSet$teknologi(String teknologi) {
        this.teknologi = teknologi;
    }

    @Override
    public void realmSet$tempat_lahir(String tempat_lahir) {
        this.tempat_lahir = tempat_lahir;
    }

    @Override
    public void realmSet$tempat_tanggal_lahir(String tempat_tanggal_lahir) {
        this.tempat_tanggal_lahir = tempat_tanggal_lahir;
    }

    @Override
    public void realmSet$tim(String tim) {
        this.tim = tim;
    }

    @Override
    public void realmSet$timestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void realmSet$token(String token) {
        this.token = token;
    }

    @Override
    public void realmSet$tpk(String tpk) {
        this.tpk = tpk;
    }

    @Override
    public void realmSet$tunjangan(String tunjangan) {
        this.tunjangan = tunjangan;
    }

    @Override
    public void realmSet$twitter(String twitter) {
        this.twitter = twitter;
    }

    @Override
    public void realmSet$user_added(String user_added) {
        this.user_added = user_added;
    }

    @Override
    public void realmSet$user_last_login(String user_last_login) {
        this.user_last_login = user_last_login;
    }

    @Override
    public void realmSet$user_modified(String user_modified) {
        this.user_modified = user_modified;
    }

    @Override
    public void realmSet$username(String username) {
        this.username = username;
    }

    @Override
    public void realmSet$usia(String usia) {
        this.usia = usia;
    }

    @Override
    public void realmSet$verified(String verified) {
        this.verified = verified;
    }

    @Override
    public void realmSet$verified_penyuluh(String verified_penyuluh) {
        this.verified_penyuluh = verified_penyuluh;
    }

    @Override
    public void realmSet$wilayah_binaan(String wilayah_binaan) {
        this.wilayah_binaan = wilayah_binaan;
    }

    /**
     * youtube is not in the parcel, so only the full constructor, setYoutube or a direct write to
     * the public field gives it a value.
     */
    @Override
    public void realmSet$youtube(String youtube) {
        this.youtube = youtube;
    }
}
