package watch.richface.shared.json;

/**
 * One watch face of the catalog list.
 */
public class Watch {

    private String name;
    private String imageUrl;
    private String gpUrl;

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getGpUrl() {
        return gpUrl;
    }
}
