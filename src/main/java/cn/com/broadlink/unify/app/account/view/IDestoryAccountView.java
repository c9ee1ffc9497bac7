package cn.com.broadlink.unify.app.account.view;

/**
 * Progress of destroying the account: step 0 deletes the family data, 1 the account, 2 finishes
 * and 3 is done.
 */
public interface IDestoryAccountView {

    void onDestoryStep(int step);

    void destorySuccess();

    /** The step that failed (0 family data, 1 account). */
    void destoryFail(int step);
}
