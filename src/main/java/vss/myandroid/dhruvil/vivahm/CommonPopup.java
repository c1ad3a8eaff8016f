package vss.myandroid.dhruvil.vivahm;

/**
 * Tells the user that a search or load found nothing. It shows its "message" extra just as Popup
 * does, and OK closes it.
 */
public class CommonPopup extends Popup {
}
