/*
 * Contract for a location source: start or refresh a fix, read the latest one, and broadcast
 * action names for upload results.
 */
package milavan.services.location;

import android.location.Location;

public interface LocationService {
    String UPLOAD_LOCATION_SUCCESS = "upload_location_success";
    String UPLOAD_LOCATION_FAILED = "upload_location_failed";
    void startLocation();
    void updateLocation();
    Location getLatestLocation();
}
