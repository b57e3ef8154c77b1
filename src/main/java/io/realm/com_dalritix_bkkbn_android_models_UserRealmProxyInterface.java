// What Realm's annotation processor would generate for models.User: one realmGet$/realmSet$ pair
// per persisted field (every field but the @Ignore ones). User implements it by hand; with the
// in-memory Realm stand-in (stubs/android/java/io/realm) no managed proxy implements it too.
package io.realm;

/**
 * Declares 63 getter/setter pairs, 126 abstract methods in all, and every one reads or writes a
 * String. An implementer must supply each of them, so adding a persisted field to the model means
 * adding its pair here under the same name.
 */
public interface com_dalritix_bkkbn_android_models_UserRealmProxyInterface {
    /**
     * Each name is realmGet$ or realmSet$ followed by the field name verbatim. $ is a legal Java
     * identifier character, and the public modifier is implicit on interface methods, so these are
     * ordinary abstract methods.
     */
    public String realmGet$id();
    public void realmSet$id(String value);

    public String realmGet$image();
    public void realmSet$image(String value);

    /**
     * Status, like every value here, is typed String rather than a number or boolean, so any
     * parsing or comparison is left to the callers.
     */
    public String realmGet$status();
    public void realmSet$status(String value);

    public String realmGet$username();
    public void realmSet$username(String value);

    public String realmGet$fullname();
    public void realmSet$fullname(String value);

    public String realmGet$address();
    public void realmSet$address(String value);

    public String realmGet$photo_thumb_url();
    public void realmSet$photo_thumb_url(String value);

    public String realmGet$phone();
    public void realmSet$phone(String value);

    public String realmGet$hp();
    public void realmSet$hp(String value);

    public String realmGet$access();
    public void realmSet$access(String value);

    public String realmGet$email();
    public void realmSet$email(String value);

    /**
     * The token and fcm_token pairs further down are separate pairs, and nothing in the interface
     * links their values.
     */
    public String realmGet$token();
    public void realmSet$token(String value);

    /**
     * The password and re_password pairs are independent. If the two values must match, the code
     * using them has to check that, since these accessors carry no rule.
     */
    public String realmGet$password();
    public void realmSet$password(String value);

    public String realmGet$re_password();
    public void realmSet$re_password(String value);

    public String realmGet$photo();
    public void realmSet$photo(String value);

    public String realmGet$province_id();
    public void realmSet$province_id(String value);

    /**
     * Date-like pairs such as date_added, timestamp, user_last_login and date_modified also take
     * and return plain Strings, so their format is whatever the caller stores.
     */
    public String realmGet$date_added();
    public void realmSet$date_added(String value);

    /**
     * verified, active, hidden and verified_penyuluh are Strings too, so a check on them compares
     * text: "1" and "1 " are different values.
     */
    public String realmGet$verified();
    public void realmSet$verified(String value);

    public String realmGet$timestamp();
    public void realmSet$timestamp(String value);

    public String realmGet$nip();
    public void realmSet$nip(String value);

    public String realmGet$jabatan();
    public void realmSet$jabatan(String value);

    public String realmGet$jenis_kelamin();
    public void realmSet$jenis_kelamin(String value);

    public String realmGet$tempat_tanggal_lahir();
    public void realmSet$tempat_tanggal_lahir(String value);

    public String realmGet$usia();
    public void realmSet$usia(String value);

    public String realmGet$pendidikan();
    public void realmSet$pendidikan(String value);

    public String realmGet$wilayah_binaan();
    public void realmSet$wilayah_binaan(String value);

    /**
     * form_imp and import_file are separate pairs, each read and written on its own.
     */
    public String realmGet$form_imp();
    public void realmSet$form_imp(String value);

    public String realmGet$city_id();
    public void realmSet$city_id(String value);

    public String realmGet$provinsi();
    public void realmSet$provinsi(String value);

    public String realmGet$kabupaten();
    public void realmSet$kabupaten(String value);

    public String realmGet$user_last_login();
    public void realmSet$user_last_login(String value);

    public String realmGet$active();
    public void realmSet$active(String value);

    public String realmGet$import_file();
    public void realmSet$import_file(String value);

    public String realmGet$jenis_pegawai();
    public void realmSet$jenis_pegawai(String value);

    public String realmGet$tempat_lahir();
    public void realmSet$tempat_lahir(String value);

    public String realmGet$tanggal_lahir();
    public void realmSet$tanggal_lahir(String value);

    public String realmGet$kecamatan();
    public void realmSet$kecamatan(String value);

    public String realmGet$kelurahan();
    public void realmSet$kelurahan(String value);

    public String realmGet$pekerjaan();
    public void realmSet$pekerjaan(String value);

    public String realmGet$masa_kerja();
    public void realmSet$masa_kerja(String value);

    public String realmGet$surat_tugas();
    public void realmSet$surat_tugas(String value);

    public String realmGet$klasifikasi();
    public void realmSet$klasifikasi(String value);

    /**
     * hp_android is its own pair, apart from the hp and phone pairs above.
     */
    public String realmGet$hp_android();
    public void realmSet$hp_android(String value);

    public String realmGet$teknologi();
    public void realmSet$teknologi(String value);

    public String realmGet$tunjangan();
    public void realmSet$tunjangan(String value);

    public String realmGet$media_sosial();
    public void realmSet$media_sosial(String value);

    public String realmGet$instagram();
    public void realmSet$instagram(String value);

    public String realmGet$facebook();
    public void realmSet$facebook(String value);

    public String realmGet$twitter();
    public void realmSet$twitter(String value);

    public String realmGet$youtube();
    public void realmSet$youtube(String value);

    public String realmGet$login_code();
    public void realmSet$login_code(String value);

    public String realmGet$fcm_token();
    public void realmSet$fcm_token(String value);

    public String realmGet$ip();
    public void realmSet$ip(String value);

    public String realmGet$user_added();
    public void realmSet$user_added(String value);

    public String realmGet$user_modified();
    public void realmSet$user_modified(String value);

    public String realmGet$date_modified();
    public void realmSet$date_modified(String value);

    public String realmGet$hidden();
    public void realmSet$hidden(String value);

    /**
     * parent_id, like id, province_id and city_id, is a String, so an empty string and null are
     * distinct values for any lookup built on it.
     */
    public String realmGet$parent_id();
    public void realmSet$parent_id(String value);

    public String realmGet$verified_penyuluh();
    public void realmSet$verified_penyuluh(String value);

    public String realmGet$soc_id();
    public void realmSet$soc_id(String value);

    public String realmGet$tpk();
    public void realmSet$tpk(String value);

    public String realmGet$tim();
    public void realmSet$tim(String value);

    /**
     * nameInPhone is the only camel-case name here. The suffix must match the field name exactly,
     * so it is not changed to the snake case the other pairs use.
     */
    public String realmGet$nameInPhone();
    public void realmSet$nameInPhone(String value);
}
