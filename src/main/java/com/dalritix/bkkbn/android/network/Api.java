/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Each method maps one POST
 * path, relative to the base URL the Retrofit instance is built with, to a Call whose response
 * body the registered converter turns into a Dto type. Callers get an implementation from
 * Retrofit.create, call a method to get an unsent Call, then execute or enqueue it. Most requests
 * carry the session token as a query parameter. Login, registration, password reset, the
 * login-code pair and the no-login news list send none, and token validation sends it as a
 * multipart part. List calls mostly share a q search string and an int page, most deletes take a
 * single id, and the list_post and comment_post add and edit calls send their fields as multipart
 * parts.
 */
package com.dalritix.bkkbn.android.network;

import com.dalritix.bkkbn.android.network.dto.DtoAktivitas;
import com.dalritix.bkkbn.android.network.dto.DtoApp;
import com.dalritix.bkkbn.android.network.dto.DtoBerita;
import com.dalritix.bkkbn.android.network.dto.DtoChart;
import com.dalritix.bkkbn.android.network.dto.DtoChat;
import com.dalritix.bkkbn.android.network.dto.DtoComment;
import com.dalritix.bkkbn.android.network.dto.DtoForum;
import com.dalritix.bkkbn.android.network.dto.DtoForumCat;
import com.dalritix.bkkbn.android.network.dto.DtoJuken;
import com.dalritix.bkkbn.android.network.dto.DtoKader;
import com.dalritix.bkkbn.android.network.dto.DtoKecamatan;
import com.dalritix.bkkbn.android.network.dto.DtoKelurahan;
import com.dalritix.bkkbn.android.network.dto.DtoKota;
import com.dalritix.bkkbn.android.network.dto.DtoMedia;
import com.dalritix.bkkbn.android.network.dto.DtoPenyuluh;
import com.dalritix.bkkbn.android.network.dto.DtoPost;
import com.dalritix.bkkbn.android.network.dto.DtoProvinsi;
import com.dalritix.bkkbn.android.network.dto.DtoProvinsiKota;
import com.dalritix.bkkbn.android.network.dto.DtoShop;
import com.dalritix.bkkbn.android.network.dto.DtoShopCat;
import com.dalritix.bkkbn.android.network.dto.DtoStunting;
import com.dalritix.bkkbn.android.network.dto.DtoStuntingTotal;
import com.dalritix.bkkbn.android.network.dto.DtoTpk;
import com.dalritix.bkkbn.android.network.dto.DtoTpkRekap;
import com.dalritix.bkkbn.android.network.dto.DtoUser;
import com.dalritix.bkkbn.android.network.dto.DtoUserProfile;
import com.dalritix.bkkbn.android.network.dto.DtoVideo;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface Api {

    /**
     * Looks a user up by user_id and answers with DtoUserProfile, not the DtoUser wrapper that
     * UserDetail returns for the same kind of id.
     */
    @POST("misc/user/profile_info")
    Call<DtoUserProfile> AllUserProfileInfo(
            @Query("token") String token,
            @Query("user_id") String user_id
    );

    /**
     * Takes the same user_id shape as the profile call but answers with the generic DtoPost
     * wrapper rather than a user type.
     */
    @POST("misc/user/follow")
    Call<DtoPost> AllUserFollow(
            @Query("token") String token,
            @Query("user_id") String user_id
    );

    /**
     * Sends only the token, with no search or page, so the whole chart payload comes back in one
     * DtoChart.
     */
    @POST("misc/chart/all")
    Call<DtoChart> AllChart(
            @Query("token") String token
    );

    /**
     * Picker variant of the media list: it takes a q search but no page, unlike AllMedia, which
     * posts to media/list/all with paging.
     */
    @POST("media/list/picker")
    Call<DtoMedia> AllMediaPicker(
            @Query("token") String token,
            @Query("q") String q
    );

    /**
     * Fetches one news item by berita_id but shares the DtoBerita wrapper with the list calls, so
     * callers read the item out of the same structure a list uses.
     */
    @POST("berita/list/detail")
    Call<DtoBerita> AllBeritaDetail(
            @Query("token") String token,
            @Query("berita_id") String berita_id
    );

    /**
     * page is a primitive int, so it is always sent, starting from whatever number the caller
     * passes. A null q is dropped from the query string by Retrofit rather than sent empty.
     */
    @POST("berita/list/all")
    Call<DtoBerita> AllBerita(
            @Query("token") String token,
            @Query("q") String q,
            @Query("page") int page
    );

    /**
     * Same q and page shape as AllBerita, answered with DtoMedia.
     */
    @POST("media/list/all")
    Call<DtoMedia> AllMedia(
            @Query("token") String token,
            @Query("q") String q,
            @Query("page") int page
    );

    /**
     * Same q and page shape, answered with DtoVideo.
     */
    @POST("video/list/all")
    Call<DtoVideo> AllVideo(
            @Query("token") String token,
            @Query("q") String q,
            @Query("page") int page
    );

    /**
     * Posts to misc/user/all_detail with a user_id and answers with DtoUser.
     */
    @POST("misc/user/all_detail")
    Call<DtoUser> UserDetail(
            @Query("token") String token,
            @Query("user_id") String user_id
    );

    /**
     * Sends only token, q and page. No user id goes with the request.
     */
    @POST("misc/user/all_follower")
    Call<DtoUser> AllUserFollower(
            @Query("token") String token,
            @Query("q") String q,
            @Query("page") int page
    );

    /**
     * Feed calls such as this one and AllBeritaFeed and AllMediaFeed send no page number.
     */
    @POST("video/list/feed")
    Call<DtoVideo> AllVideoFeed(
            @Query("token") String token
    );

    /**
     * Delete calls name the row with a plain id parameter, not a type-specific key like video_id,
     * and answer with the same Dto type as the matching list.
     */
    @POST("video/list/delete")
    Call<DtoVideo> AllVideoDelete(
            @Query("token") String token,
            @Query("id") String id
    );

    @POST("berita/list/delete")
    Call<DtoBerita> AllBeritaDelete(
            @Query("token") String token,
            @Query("id") String id
    );

    /**
     * Three-argument overload of AllUser. It posts to misc/user/all, while the one-argument
     * overload posts to reference/ref_user/all.
     */
    @POST("misc/user/all")
    Call<DtoUser> AllUser(
            @Query("token") String token,
            @Query("q") String q,
            @Query("page") int page
    );

    /**
     * Pairs with AllBeritaViewer. This call posts to all_view and answers with DtoBerita, while
     * the viewer call answers with DtoUser and adds a q search.
     */
    @POST("berita/list/all_view")
    Call<DtoBerita> AllBeritaView(
            @Query("token") String token,
            @Query("berita_id") String berita_id
    );

    @POST("berita/list/all_viewer")
    Call<DtoUser> AllBeritaViewer(
            @Query("token") String token,
            @Query("berita_id") String berita_id,
            @Query("q") String q
    );

    /**
     * Takes a q search but no page.
     */
    @POST("berita/list/feed")
    Call<DtoBerita> AllBeritaFeed(
            @Query("token") String token,
            @Query("q") String q
    );

    /**
     * Pairs with AllBeritaSharer, following the same split as the view and viewer calls: DtoBerita
     * here, DtoUser with a q search there.
     */
    @POST("berita/list/all_share")
    Call<DtoBerita> AllBeritaShare(
            @Query("token") String token,
            @Query("berita_id") String berita_id
    );

    @POST("berita/list/all_sharer")
    Call<DtoUser> AllBeritaSharer(
            @Query("token") String token,
            @Query("berita_id") String berita_id,
            @Query("q") String q
    );

    /**
     * filter_data is a free string. A null value is left out of the query entirely, which differs
     * from sending an empty value.
     */
    @POST("aktivitas/list/all")
    Call<DtoAktivitas> AllAktivitas(
            @Query("token") String token,
            @Query("filter_data") String filter_data,
            @Query("q") String q,
            @Query("page") int page
    );

    /**
     * The Java parameter is userId, but it goes on the wire as user_id from the annotation.
     * Renaming the parameter is harmless, while editing the annotation string changes the request.
     */
    @POST("aktivitas/list/all_mine")
    Call<DtoAktivitas> AllAktivitasMine(
            @Query("token") String token,
            @Query("user_id") String userId,
            @Query("q") String q,
            @Query("page") int page
    );

    /**
     * Share, fav, faver and sharer calls for aktivitas repeat the berita pattern: the first two
     * answer with DtoAktivitas, and the -er forms answer with DtoUser plus a q search.
     */
    @POST("aktivitas/list/all_share")
    Call<DtoAktivitas> AllAktivitasShare(
            @Query("token") String token,
            @Query("aktivitas_id") String aktivitas_id
    );

    @POST("aktivitas/list/all_fav")
    Call<DtoAktivitas> AllAktivitasFav(
            @Query("token") String token,
            @Query("aktivitas_id") String aktivitas_id
    );

    @POST("aktivitas/list/all_faver")
    Call<DtoUser> AllAktivitasFaver(
            @Query("token") String token,
            @Query("aktivitas_id") String aktivitas_id,
            @Query("q") String q
    );

    @POST("aktivitas/list/all_sharer")
    Call<DtoUser> AllAktivitasSharer(
            @Query("token") String token,
            @Query("aktivitas_id") String aktivitas_id,
            @Query("q") String q
    );

    /**
     * Same filter_data, q and page shape as AllAktivitas, answered with DtoShop.
     */
    @POST("shop/list/all")
    Call<DtoShop> AllShop(
            @Query("token") String token,
            @Query("filter_data") String filter_data,
            @Query("q") String q,
            @Query("page") int page
    );

    /**
     * Java userId is sent as user_id, as in AllAktivitasMine.
     */
    @POST("shop/list/all_mine")
    Call<DtoShop> AllShopMine(
            @Query("token") String token,
            @Query("user_id") String userId,
            @Query("q") String q,
            @Query("page") int page
    );

    /**
     * Retrofit binds arguments by position. Callers must pass data, sub, provinsi, kabupaten,
     * kecamatan, kelurahan, then q and page. All six filters are String, so swapping two of them
     * still compiles and silently sends the wrong filter.
     */
    @POST("forum/list/all")
    Call<DtoForum> AllForum(
            @Query("token") String token,
            @Query("filter_data") String filter_data,
            @Query("filter_sub") String filter_sub,
            @Query("filter_provinsi") String filter_provinsi,
            @Query("filter_kabupaten") String filter_kabupaten,
            @Query("filter_kecamatan") String filter_kecamatan,
            @Query("filter_kelurahan") String filter_kelurahan,
            @Query("q") String q,
            @Query("page") int page
    );

    /**
     * Both this and AllForumView take only a forum_id and answer with DtoForum.
     */
    @POST("forum/list/all_sub")
    Call<DtoForum> AllForumSub(
            @Query("token") String token,
            @Query("forum_id") String forum_id
    );

    @POST("forum/list/all_view")
    Call<DtoForum> AllForumView(
            @Query("token") String token,
            @Query("forum_id") String forum_id
    );

    /**
     * The forum, shop and aktivitas deletes all send token plus id.
     */
    @POST("forum/list/delete")
    Call<DtoForum> AllForumDelete(
            @Query("token") String token,
            @Query("id") String id
    );

    @POST("shop/list/delete")
    Call<DtoShop> AllShopDelete(
            @Query("token") String token,
            @Query("id") String id
    );

    @POST("aktivitas/list/delete")
    Call<DtoAktivitas> AllAktivitasDelete(
            @Query("token") String token,
            @Query("id") String id
    );

    /**
     * The comment lists differ only in path and in the parent key name: berita_id here, shop_id
     * and aktivitas_id below, and forum_id in ForumAllComment. None of them take a page.
     */
    @POST("berita/comment/all")
    Call<DtoComment> AllComment(
            @Query("token") String token,
            @Query("berita_id") String berita_id,
            @Query("q") String q
    );

    @POST("shop/comment/all")
    Call<DtoComment> AllCommentShop(
            @Query("token") String token,
            @Query("shop_id") String shop_id,
            @Query("q") String q
    );

    @POST("aktivitas/comment/all")
    Call<DtoComment> AllCommentAktivitas(
            @Query("token") String token,
            @Query("aktivitas_id") String aktivitas_id,
            @Query("q") String q
    );

    /**
     * Comment deletes name the comment itself by id, not the parent item.
     */
    @POST("berita/comment/delete")
    Call<DtoComment> AllCommentDelete(
            @Query("token") String token,
            @Query("id") String id
    );

    @POST("shop/comment/delete")
    Call<DtoComment> AllCommentShopDelete(
            @Query("token") String token,
            @Query("id") String id
    );

    @POST("aktivitas/comment/delete")
    Call<DtoComment> AllCommentAktivitasDelete(
            @Query("token") String token,
            @Query("id") String id
    );

    /**
     * Top of a five-level recap drill-down: province, kabupaten, kecamatan, kelurahan, tim. Each
     * deeper call repeats every parent filter and adds one. For example, AllRekapKecamatan needs
     * both the province and the kabupaten values taken from rows of the two levels above.
     */
    @POST("rekap_tpk/province/all")
    Call<DtoTpkRekap> AllRekapProvince(
            @Query("token") String token,
            @Query("q") String q,
            @Query("page") int page
    );

    /**
     * Adds province as the single parent filter.
     */
    @POST("rekap_tpk/kabupaten/all")
    Call<DtoTpkRekap> AllRekapKabupaten(
            @Query("token") String token,
            @Query("province") String province,
            @Query("q") String q,
            @Query("page") int page
    );

    /**
     * Adds kabupaten after province. The order is positional, and both are String.
     */
    @POST("rekap_tpk/kecamatan/all")
    Call<DtoTpkRekap> AllRekapKecamatan(
            @Query("token") String token,
            @Query("province") String province,
            @Query("kabupaten") String kabupaten,
            @Query("q") String q,
            @Query("page") int page
    );

    /**
     * Three parent filters come before q and page.
     */
    @POST("rekap_tpk/kelurahan/all")
    Call<DtoTpkRekap> AllRekapKelurahan(
            @Query("token") String token,
            @Query("province") String province,
            @Query("kabupaten") String kabupaten,
            @Query("kecamatan") String kecamatan,
            @Query("q") String q,
            @Query("page") int page
    );

    /**
     * Deepest level, with four location filters (province through kelurahan) before q and page.
     */
    @POST("rekap_tpk/tim/all")
    Call<DtoTpkRekap> AllRekapTim(
            @Query("token") String token,
            @Query("province") String province,
            @Query("kabupaten") String kabupaten,
            @Query("kecamatan") String kecamatan,
            @Query("kelurahan") String kelurahan,
            @Query("q") String q,
            @Query("page") int page
    );

    /**
     * Forum comment list keyed by forum_id, with a Forum prefix instead of the All prefix the
     * other comment calls use.
     */
    @POST("forum/comment/all")
    Call<DtoComment> ForumAllComment(
            @Query("token") String token,
            @Query("forum_id") String forum_id,
            @Query("q") String q
    );

    @POST("forum/comment/delete")
    Call<DtoComment> ForumAllCommentDelete(
            @Query("token") String token,
            @Query("id") String id
    );

    /**
     * Posts to chat/list/all_chat with only the token, a different path from both AllChat
     * overloads.
     */
    @POST("chat/list/all_chat")
    Call<DtoChat> AllChatDetail(
            @Query("token") String token
    );

    /**
     * Reference lists such as this one and the category calls below send only the token and return
     * their whole set without paging.
     */
    @POST("reference/ref_app/all")
    Call<DtoApp> AllApp(
            @Query("token") String token
    );

    /**
     * One-argument overload of AllChat. It hits the same chat/list/all path as the three-argument
     * form but sends no q or page.
     */
    @POST("chat/list/all")
    Call<DtoChat> AllChat(
            @Query("token") String token
    );

    @POST("reference/ref_forum_cat/all")
    Call<DtoForumCat> AllForumCat(
            @Query("token") String token
    );

    @POST("reference/ref_shop_cat/all")
    Call<DtoShopCat> AllShopCat(
            @Query("token") String token
    );

    /**
     * Three-argument overload of AllChat, adding q and page to the same path.
     */
    @POST("chat/list/all")
    Call<DtoChat> AllChat(
            @Query("token") String token,
            @Query("q") String q,
            @Query("page") int page
    );

    /**
     * Seven positional arguments: provinsi, kota, install and verified filters, then q and page.
     * AllKader and AllJuken use the identical list.
     */
    @POST("tpk/list/all")
    Call<DtoTpk> AllTpk(
            @Query("token") String token,
            @Query("filter_provinsi") String filter_provinsi,
            @Query("filter_kota") String filter_kota,
            @Query("filter_install") String filter_install,
            @Query("filter_verified") String filter_verified,
            @Query("q") String q,
            @Query("page") int page
    );

    /**
     * Short overload of AllPenyuluh. It shares the path of the longer one but sends no filters at
     * all.
     */
    @POST("penyuluh/list/all")
    Call<DtoPenyuluh> AllPenyuluh(
            @Query("token") String token,
            @Query("q") String q,
            @Query("page") int page
    );

    /**
     * Long overload of AllPenyuluh. It adds provinsi, kota and install filters but, unlike AllTpk,
     * AllKader and AllJuken, has no filter_verified.
     */
    @POST("penyuluh/list/all")
    Call<DtoPenyuluh> AllPenyuluh(
            @Query("token") String token,
            @Query("filter_provinsi") String filter_provinsi,
            @Query("filter_kota") String filter_kota,
            @Query("filter_install") String filter_install,
            @Query("q") String q,
            @Query("page") int page
    );

    /**
     * Same parameter list and order as AllTpk, answered with DtoKader.
     */
    @POST("kader/list/all")
    Call<DtoKader> AllKader(
            @Query("token") String token,
            @Query("filter_provinsi") String filter_provinsi,
            @Query("filter_kota") String filter_kota,
            @Query("filter_install") String filter_install,
            @Query("filter_verified") String filter_verified,
            @Query("q") String q,
            @Query("page") int page
    );

    /**
     * Same parameter list and order as AllTpk, answered with DtoJuken.
     */
    @POST("juken/list/all")
    Call<DtoJuken> AllJuken(
            @Query("token") String token,
            @Query("filter_provinsi") String filter_provinsi,
            @Query("filter_kota") String filter_kota,
            @Query("filter_install") String filter_install,
            @Query("filter_verified") String filter_verified,
            @Query("q") String q,
            @Query("page") int page
    );

    /**
     * Sends no token and uses the separate list_no_login path. Only q and page go in the query.
     */
    @POST("berita/list_no_login/all")
    Call<DtoBerita> AllBeritaNoLogin(
            @Query("q") String q,
            @Query("page") int page
    );

    /**
     * Three-argument overload of AllChatDelete. It posts to delete_subject and names the
     * conversation by sender_id and receiver_id.
     */
    @POST("chat/list/delete_subject")
    Call<DtoChat> AllChatDelete(
            @Query("token") String token,
            @Query("sender_id") String sender_id,
            @Query("receiver_id") String receiver_id
    );

    /**
     * Two-argument overload of AllChatDelete. It posts to chat/list/delete and removes one row by
     * id. Both overloads take only Strings, so argument count alone selects the endpoint.
     */
    @POST("chat/list/delete")
    Call<DtoChat> AllChatDelete(
            @Query("token") String token,
            @Query("id") String id
    );

    /**
     * filter_type comes before the location filters in the positional order.
     */
    @POST("stunting/list/all")
    Call<DtoStunting> AllStunting(
            @Query("token") String token,
            @Query("filter_type") String filter_type,
            @Query("filter_provinsi") String filter_provinsi,
            @Query("filter_kota") String filter_kota,
            @Query("q") String q,
            @Query("page") int page
    );

    /**
     * Marks one chat row, named by id, as delivered. AllChatRead does the same for the read state
     * on a different path.
     */
    @POST("chat/list/set_delivered")
    Call<DtoChat> AllChatDeliver(
            @Query("token") String token,
            @Query("id") String id
    );

    @POST("chat/list/set_readed")
    Call<DtoChat> AllChatRead(
            @Query("token") String token,
            @Query("id") String id
    );

    /**
     * Sends only the token and answers with the separate DtoStuntingTotal type rather than
     * DtoStunting.
     */
    @POST("stunting/list/get_total")
    Call<DtoStuntingTotal> AllStuntingTotal(
            @Query("token") String token
    );

    @POST("stunting/list/delete")
    Call<DtoStunting> AllStuntingDelete(
            @Query("token") String token,
            @Query("id") String id
    );

    /**
     * The TPK, penyuluh and kader deletes all send token plus id.
     */
    @POST("tpk/list/delete")
    Call<DtoTpk> AllTpkDelete(
            @Query("token") String token,
            @Query("id") String id
    );

    @POST("penyuluh/list/delete")
    Call<DtoPenyuluh> AllPenyuluhDelete(
            @Query("token") String token,
            @Query("id") String id
    );

    @POST("kader/list/delete")
    Call<DtoKader> AllKaderDelete(
            @Query("token") String token,
            @Query("id") String id
    );

    @Multipart
    @POST("user/login/validate_token")
    Call<DtoUser> UserValidateToken(
            @Part("token") String token
    );

    /**
     * Lists the users tied to one media_id and answers with DtoUser, matching the viewer, sharer
     * and faver calls.
     */
    @POST("media/list/all_downloader")
    Call<DtoUser> AllMediaDownloader(
            @Query("token") String token,
            @Query("media_id") String media_id,
            @Query("q") String q
    );

    @POST("media/list/feed")
    Call<DtoMedia> AllMediaFeed(
            @Query("token") String token
    );

    @POST("media/list/delete")
    Call<DtoMedia> AllMediaDelete(
            @Query("token") String token,
            @Query("id") String id
    );

    /**
     * One-argument overload of AllUser, posting to reference/ref_user/all.
     */
    @POST("reference/ref_user/all")
    Call<DtoUser> AllUser(
            @Query("token") String token
    );

    @POST("reference/ref_province/all")
    Call<DtoProvinsi> AllProvinsi(
            @Query("token") String token
    );

    @POST("reference/ref_kab_kota/all")
    Call<DtoKota> AllKota(
            @Query("token") String token
    );

    /**
     * Reference areas narrow level by level: kecamatan is filtered by a kota value, and kelurahan
     * by a kecamatan value.
     */
    @POST("reference/ref_kecamatan/all")
    Call<DtoKecamatan> AllKecamatan(
            @Query("token") String token,
            @Query("filter_kota") String filter_kota
    );

    @POST("reference/ref_kelurahan/all")
    Call<DtoKelurahan> AllKelurahan(
            @Query("token") String token,
            @Query("filter_kecamatan") String filter_kecamatan
    );

    /**
     * The province filter here is named filter_province, while the other calls use
     * filter_provinsi. The exact string must be kept per endpoint.
     */
    @POST("reference/ref_user_pkb/all")
    Call<DtoUser> AllPkb(
            @Query("token") String token,
            @Query("filter_province") String filter_province,
            @Query("filter_kota") String filter_kota,
            @Query("filter_kecamatan") String filter_kecamatan
    );

    /**
     * Returns provinces with their kota in one DtoProvinsiKota response, instead of the separate
     * AllProvinsi and AllKota lists.
     */
    @POST("reference/ref_province/all_with_kota")
    Call<DtoProvinsiKota> AllProvinsiKota(
            @Query("token") String token
    );

    /**
     * Sends only a filename string as a query parameter. No file content travels in this request.
     * The penyuluh and TPK imports below take the same shape.
     */
    @POST("kader/list/import")
    Call<DtoKader> AllKaderImport(
            @Query("token") String token,
            @Query("filename") String filename
    );

    @POST("penyuluh/list/import")
    Call<DtoPenyuluh> AllPenyuluhImport(
            @Query("token") String token,
            @Query("filename") String filename
    );

    @POST("tpk/list/import")
    Call<DtoTpk> AllTpkImport(
            @Query("token") String token,
            @Query("filename") String filename
    );

    /**
     * The token stays in the query string, while the all_data string becomes a multipart body
     * through the Retrofit instance's converter. Its content format is whatever the caller builds.
     */
    @Multipart
    @POST("shop/list_post/add")
    Call<DtoShop> ShopAdd(
            @Query("token") String token,
            @Part("all_data") String all_data
    );

    /**
     * Edit uses the same all_data shape as ShopAdd on the list_post/edit path.
     */
    @Multipart
    @POST("shop/list_post/edit")
    Call<DtoShop> ShopEdit(
            @Query("token") String token,
            @Part("all_data") String all_data
    );

    /**
     * The aktivitas and forum add and edit calls follow the shop pattern of token in the query and
     * a single all_data part.
     */
    @Multipart
    @POST("aktivitas/list_post/add")
    Call<DtoAktivitas> AktivitasAdd(
            @Query("token") String token,
            @Part("all_data") String all_data
    );

    @Multipart
    @POST("aktivitas/list_post/edit")
    Call<DtoAktivitas> AktivitasEdit(
            @Query("token") String token,
            @Part("all_data") String all_data
    );

    @Multipart
    @POST("forum/list_post/add")
    Call<DtoForum> ForumAdd(
            @Query("token") String token,
            @Part("all_data") String all_data
    );

    @Multipart
    @POST("forum/list_post/edit")
    Call<DtoForum> ForumEdit(
            @Query("token") String token,
            @Part("all_data") String all_data
    );

    /**
     * Forum comments are added through one all_data part. The berita, shop and aktivitas comment
     * adds send separate data[...] parts instead.
     */
    @Multipart
    @POST("forum/comment_post/add")
    Call<DtoComment> ForumAllCommentPostAdd(
            @Query("token") String token,
            @Part("all_data") String all_data
    );

    /**
     * Sends both tokens as query parameters, with no multipart body.
     */
    @POST("user/login/update_fcm_token")
    Call<DtoUser> UpdateFcmToken(
            @Query("token") String token,
            @Query("fcm_token") String fcm_token
    );

    /**
     * Chat messages are added with the same single all_data part as the other add calls.
     */
    @Multipart
    @POST("chat/list_post/add")
    Call<DtoChat> AllChatPostAdd(
            @Query("token") String token,
            @Part("all_data") String all_data
    );

    /**
     * The bracketed part names follow a data[field] pattern, and the exact strings are what the
     * server reads. The parent key is data[berita_id] here, data[shop_id] and data[aktivitas_id]
     * in the next two.
     */
    @Multipart
    @POST("berita/comment_post/add")
    Call<DtoComment> AllCommentPostAdd(
            @Query("token") String token,
            @Part("data[berita_id]") String data_berita_id,
            @Part("data[content]") String data_content
    );

    @Multipart
    @POST("shop/comment_post/add")
    Call<DtoComment> AllCommentShopPostAdd(
            @Query("token") String token,
            @Part("data[shop_id]") String data_shop_id,
            @Part("data[content]") String content
    );

    @Multipart
    @POST("aktivitas/comment_post/add")
    Call<DtoComment> AllCommentAktivitasPostAdd(
            @Query("token") String token,
            @Part("data[aktivitas_id]") String data_aktivitas_id,
            @Part("data[content]") String content
    );

    /**
     * Sends no token, only one all_data part.
     */
    @Multipart
    @POST("user/login/register")
    Call<DtoUser> Register(
            @Part("all_data") String all_data
    );

    /**
     * Sends no token. data[email] goes as a query parameter here, not as a multipart part like in
     * the login calls.
     */
    @POST("user/login/reset_password")
    Call<DtoUser> ResetPassword(
            @Query("data[email]") String email
    );

    /**
     * Sends no token, only the data[soc_id] and data[email] parts.
     */
    @Multipart
    @POST("user/login/login_google")
    Call<DtoUser> UserLoginGoogle(
            @Part("data[soc_id]") String soc_id,
            @Part("data[email]") String email
    );

    /**
     * Seven positional arguments. This is AllBeritaPostAdd's list with data[id] inserted after the
     * token, so callers moving from add to edit must shift every later argument.
     */
    @Multipart
    @POST("berita/list_post/edit")
    Call<DtoBerita> AllBeritaPostEdit(
            @Query("token") String token,
            @Part("data[id]") String data_id,
            @Part("data[title]") String data_title,
            @Part("data[content]") String data_content,
            @Part("data[cover]") String data_cover,
            @Part("data[media]") String data_media,
            @Part("data[all_photo]") String data_all_photo
    );

    /**
     * Verify and switch_access calls take token plus id. Penyuluh has switch_access but no verify,
     * and kader also has non_aktif.
     */
    @POST("tpk/list/verify")
    Call<DtoTpk> AllTpkVerify(
            @Query("token") String token,
            @Query("id") String id
    );

    @POST("tpk/list/switch_access")
    Call<DtoTpk> AllTpkSwitchAccess(
            @Query("token") String token,
            @Query("id") String id
    );

    @POST("penyuluh/list/switch_access")
    Call<DtoPenyuluh> AllPenyuluhSwitchAccess(
            @Query("token") String token,
            @Query("id") String id
    );

    @POST("kader/list/verify")
    Call<DtoKader> AllKaderVerify(
            @Query("token") String token,
            @Query("id") String id
    );

    @POST("kader/list/switch_access")
    Call<DtoKader> AllKaderSwitchAccess(
            @Query("token") String token,
            @Query("id") String id
    );

    @POST("kader/list/non_aktif")
    Call<DtoKader> AllKaderNonAktif(
            @Query("token") String token,
            @Query("id") String id
    );

    /**
     * Six arguments: token, then title, content, cover, media and all_photo as String parts.
     */
    @Multipart
    @POST("berita/list_post/add")
    Call<DtoBerita> AllBeritaPostAdd(
            @Query("token") String token,
            @Part("data[title]") String data_title,
            @Part("data[content]") String data_content,
            @Part("data[cover]") String data_cover,
            @Part("data[media]") String data_media,
            @Part("data[all_photo]") String data_all_photo
    );

    /**
     * Profile updates use the all_data part pattern, with the token in the query.
     */
    @Multipart
    @POST("user/login/update_profile")
    Call<DtoUser> UserUpdateProfile(
            @Query("token") String token,
            @Part("all_data") String all_data
    );

    /**
     * All three values go as query parameters, and the answer is the generic DtoPost.
     */
    @POST("user/login/update_password")
    Call<DtoPost> UpdatePassword(
            @Query("token") String token,
            @Query("password") String password,
            @Query("re_password") String re_password
    );

    /**
     * Sends no token, only data[username] and data[password] as multipart parts.
     */
    @Multipart
    @POST("user/login/login")
    Call<DtoUser> UserLogin(
            @Part("data[username]") String data_username,
            @Part("data[password]") String data_password
    );

    /**
     * The media, TPK, penyuluh, kader and video adds share this shape: title, file, filename and
     * cover. file is a String part, so any binary content must already be text when the caller
     * passes it.
     */
    @Multipart
    @POST("media/list_post/add")
    Call<DtoMedia> AllMediaPostAdd(
            @Query("token") String token,
            @Part("data[title]") String data_title,
            @Part("data[file]") String file,
            @Part("data[filename]") String filename,
            @Part("data[cover]") String data_cover
    );

    @Multipart
    @POST("tpk/list_post/add")
    Call<DtoTpk> AllTpkPostAdd(
            @Query("token") String token,
            @Part("data[title]") String data_title,
            @Part("data[file]") String file,
            @Part("data[filename]") String filename,
            @Part("data[cover]") String data_cover
    );

    @Multipart
    @POST("penyuluh/list_post/add")
    Call<DtoPenyuluh> AllPenyuluhPostAdd(
            @Query("token") String token,
            @Part("data[title]") String data_title,
            @Part("data[file]") String file,
            @Part("data[filename]") String filename,
            @Part("data[cover]") String data_cover
    );

    @Multipart
    @POST("kader/list_post/add")
    Call<DtoKader> AllKaderPostAdd(
            @Query("token") String token,
            @Part("data[title]") String data_title,
            @Part("data[file]") String file,
            @Part("data[filename]") String filename,
            @Part("data[cover]") String data_cover
    );

    /**
     * The penyuluh, kader, TPK, media and video edits are their add shapes with data[id] first,
     * giving six positional arguments.
     */
    @Multipart
    @POST("penyuluh/list_post/edit")
    Call<DtoPenyuluh> AllPenyuluhPostEdit(
            @Query("token") String token,
            @Part("data[id]") String data_id,
            @Part("data[title]") String data_title,
            @Part("data[file]") String file,
            @Part("data[filename]") String filename,
            @Part("data[cover]") String data_cover
    );

    @Multipart
    @POST("kader/list_post/edit")
    Call<DtoKader> AllKaderPostEdit(
            @Query("token") String token,
            @Part("data[id]") String data_id,
            @Part("data[title]") String data_title,
            @Part("data[file]") String file,
            @Part("data[filename]") String filename,
            @Part("data[cover]") String data_cover
    );

    @Multipart
    @POST("tpk/list_post/edit")
    Call<DtoTpk> AllTpkPostEdit(
            @Query("token") String token,
            @Part("data[id]") String data_id,
            @Part("data[title]") String data_title,
            @Part("data[file]") String file,
            @Part("data[filename]") String filename,
            @Part("data[cover]") String data_cover
    );

    /**
     * Stunting add and edit use the single all_data part, unlike the titled file uploads above.
     */
    @Multipart
    @POST("stunting/list_post/add")
    Call<DtoStunting> AllStuntingPostAdd(
            @Query("token") String token,
            @Part("all_data") String all_data
    );

    @Multipart
    @POST("stunting/list_post/edit")
    Call<DtoStunting> AllStuntingPostEdit(
            @Query("token") String token,
            @Part("all_data") String all_data
    );

    @Multipart
    @POST("media/list_post/edit")
    Call<DtoMedia> AllMediaPostEdit(
            @Query("token") String token,
            @Part("data[id]") String data_id,
            @Part("data[title]") String data_title,
            @Part("data[file]") String file,
            @Part("data[filename]") String filename,
            @Part("data[cover]") String data_cover
    );

    @Multipart
    @POST("video/list_post/add")
    Call<DtoVideo> AllVideoPostAdd(
            @Query("token") String token,
            @Part("data[title]") String data_title,
            @Part("data[file]") String file,
            @Part("data[filename]") String filename,
            @Part("data[cover]") String data_cover
    );

    @Multipart
    @POST("video/list_post/edit")
    Call<DtoVideo> AllVideoPostEdit(
            @Query("token") String token,
            @Part("data[id]") String data_id,
            @Part("data[title]") String data_title,
            @Part("data[file]") String file,
            @Part("data[filename]") String filename,
            @Part("data[cover]") String data_cover
    );

    /**
     * Sends only an email and answers with DtoPost. VerifyLogin sends the same email plus the Java
     * code argument under the name login_code.
     */
    @POST("user/login/update_login_code")
    Call<DtoPost> GetLoginCode(
            @Query("email") String email
    );

    @POST("user/login/verify_login")
    Call<DtoPost> VerifyLogin(
            @Query("email") String email,
            @Query("login_code") String code
    );

}
