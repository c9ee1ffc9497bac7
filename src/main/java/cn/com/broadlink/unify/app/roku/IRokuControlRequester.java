package cn.com.broadlink.unify.app.roku;

/**
 * What a Roku remote fragment asks of the page that holds it.
 */
public interface IRokuControlRequester {

    /** Sends one ECP key (an RkKeyCode value) to the device. */
    void controlButton(String keyCode);

    /** Opens the text field whose typing is sent to the device. */
    void openInputTexts();

    void toAppListPage();

    void toChannelListPage();
}
