// Stand-in for the reverse-geocoding backend behind android.location.Geocoder, which can't be reached
// here: a Robolectric shadow, registered in robolectric.properties, that answers the nearest address
// of stubs/data/addresses.tsv within 250 metres of the point, and none beyond. A test may set
// answersLeft so that the backend then fails with an I/O error, as a geocoder does when the
// network drops.
package stubs;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Implements(Geocoder.class)
public class ShadowGeocoder {

    /** Lookups answered before the backend stops answering; negative for never. */
    public static int answersLeft = -1;

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        if (answersLeft == 0) {
            throw new IOException("Service not Available");
        }
        if (answersLeft > 0) {
            answersLeft--;
        }
        List<Address> found = new ArrayList<>();
        // maxResults is ignored: at most one address comes back, unlike the real Geocoder, which
        // may return up to maxResults.
        String[] row = WebServices.nearest(WebServices.rows("addresses.tsv"), null, latitude, longitude, 0, 250);
        if (row != null) {
            Address address = new Address(Locale.getDefault());
            address.setLatitude(Double.parseDouble(row[0]));
            address.setLongitude(Double.parseDouble(row[1]));
            address.setAddressLine(0, row[2]);
            found.add(address);
        }
        return found;
    }
}
