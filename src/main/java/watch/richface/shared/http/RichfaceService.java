/*
 * Retrofit interface with two calls: a GET of /json.php typed as a list of Watch, and a
 * form-encoded POST that sends a token field to /registerN-Touch.php.
 */
package watch.richface.shared.http;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import watch.richface.shared.json.Watch;

public interface RichfaceService {

    @GET("/json.php")
    Call<List<Watch>> getWatchfaces();

    @FormUrlEncoded
    @POST("/registerN-Touch.php")
    Call<String> postToken(@Field("token") String token);

}
