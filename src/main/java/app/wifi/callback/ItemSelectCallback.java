/*
 * Receives the row position that a Wi-Fi list adapter reports when a row is tapped.
 */
package app.wifi.callback;

public interface ItemSelectCallback{
    void onItemSelected(int position);
}
