/*
 * Requests one page of TPK rekap records at one of five region levels and passes the outcome to a
 * single TpkRekapListener. Each method first signals loading, then builds a fresh service and
 * NetworkCall through ServiceFactory. It enqueues the call with the caller's connectivity flag,
 * and a ResponseListener relays the response, a failure with its message and code, or a loading
 * change to the listener unchanged. Each deeper level takes every higher region as an extra
 * argument, from the top down, before query and page. The presenter holds no state besides the
 * listener, and nothing here orders or cancels overlapping calls.
 */
package com.dalritix.bkkbn.android.activities.tpk;

import com.dalritix.bkkbn.android.network.Api;
import com.dalritix.bkkbn.android.network.NetworkCall;
import com.dalritix.bkkbn.android.network.ResponseListener;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoTpkRekap;

public class TpkRekapPresenter {

    /**
     * Set once by the constructor. Every callback of every request goes to it.
     */
    private TpkRekapListener tpkListener;

    public TpkRekapPresenter(TpkRekapListener listener) {
        this.tpkListener = listener;
    }

    public void provinsi(boolean internet, String token, String query, int page) {
        // Loading is switched on before the call is built. Within this class, only a relayed
        // onLoading can turn it off again.
        tpkListener.onTpkLoading(true);
        NetworkCall<DtoTpkRekap> networkCall = new NetworkCall<>(
                new ServiceFactory().createService(Api.class).AllRekapProvince(token, query, page)
        );
        // The connectivity flag from the caller is passed through to enqueue as given.
        networkCall.enqueue(internet, new ResponseListener<DtoTpkRekap>() {
            @Override
            public void onResponse(DtoTpkRekap data_dto) {
                // The body is passed on without checks. TpkRekapKelurahanActivity inspects isError
                // on the body itself.
                tpkListener.onTpkSucceed(data_dto);
            }

            @Override
            public void onFailure(String message, int code_respond) {
                tpkListener.onTpkFailure(message, code_respond);
            }

            @Override
            public void onLoading(boolean active) {
                tpkListener.onTpkLoading(active);
            }
        });
    }

    /**
     * Same flow as provinsi, with provinsi as an extra filter placed between token and query in
     * the Api call.
     */
    public void kabupaten(boolean internet, String token, String provinsi, String query, int page) {
        tpkListener.onTpkLoading(true);
        NetworkCall<DtoTpkRekap> networkCall = new NetworkCall<>(
                new ServiceFactory().createService(Api.class).AllRekapKabupaten(token, provinsi, query, page)
        );
        networkCall.enqueue(internet, new ResponseListener<DtoTpkRekap>() {
            @Override
            public void onResponse(DtoTpkRekap data_dto) {
                tpkListener.onTpkSucceed(data_dto);
            }

            @Override
            public void onFailure(String message, int code_respond) {
                tpkListener.onTpkFailure(message, code_respond);
            }

            @Override
            public void onLoading(boolean active) {
                tpkListener.onTpkLoading(active);
            }
        });
    }

    /**
     * Passes provinsi and then kabupaten, in that order, before query and page. Swapping them
     * would still compile, because all of them are Strings.
     */
    public void kecamatan(boolean internet, String token, String provinsi, String kabupaten, String query, int page) {
        tpkListener.onTpkLoading(true);
        NetworkCall<DtoTpkRekap> networkCall = new NetworkCall<>(
                new ServiceFactory().createService(Api.class).AllRekapKecamatan(token, provinsi, kabupaten, query, page)
        );
        networkCall.enqueue(internet, new ResponseListener<DtoTpkRekap>() {
            @Override
            public void onResponse(DtoTpkRekap data_dto) {
                tpkListener.onTpkSucceed(data_dto);
            }

            @Override
            public void onFailure(String message, int code_respond) {
                tpkListener.onTpkFailure(message, code_respond);
            }

            @Override
            public void onLoading(boolean active) {
                tpkListener.onTpkLoading(active);
            }
        });
    }


    /**
     * Arguments go through in this order. TpkRekapKelurahanActivity passes its search text as
     * query.
     */
    public void kelurahan(boolean internet, String token, String provinsi, String kabupaten, String kecamatan, String query, int page) {
        tpkListener.onTpkLoading(true);
        // For example, the kelurahan screen passes the provinsi, kabupaten and kecamatan of its
        // parent row, its current search text and page 2 to get the second page of results.
        NetworkCall<DtoTpkRekap> networkCall = new NetworkCall<>(
                new ServiceFactory().createService(Api.class).AllRekapKelurahan(token, provinsi, kabupaten, kecamatan, query, page)
        );
        networkCall.enqueue(internet, new ResponseListener<DtoTpkRekap>() {
            @Override
            public void onResponse(DtoTpkRekap data_dto) {
                tpkListener.onTpkSucceed(data_dto);
            }

            @Override
            public void onFailure(String message, int code_respond) {
                tpkListener.onTpkFailure(message, code_respond);
            }

            @Override
            public void onLoading(boolean active) {
                tpkListener.onTpkLoading(active);
            }
        });
    }


    /**
     * Same flow as the other levels, with kelurahan as one more filter.
     */
    public void tim(boolean internet, String token, String provinsi, String kabupaten, String kecamatan, String kelurahan, String query, int page) {
        // The deepest level takes four region strings from the top down, then query and page.
        tpkListener.onTpkLoading(true);
        NetworkCall<DtoTpkRekap> networkCall = new NetworkCall<>(
                new ServiceFactory().createService(Api.class).AllRekapTim(token, provinsi, kabupaten, kecamatan, kelurahan, query, page)
        );
        networkCall.enqueue(internet, new ResponseListener<DtoTpkRekap>() {
            @Override
            public void onResponse(DtoTpkRekap data_dto) {
                tpkListener.onTpkSucceed(data_dto);
            }

            @Override
            public void onFailure(String message, int code_respond) {
                tpkListener.onTpkFailure(message, code_respond);
            }

            @Override
            public void onLoading(boolean active) {
                tpkListener.onTpkLoading(active);
            }
        });
    }


}
