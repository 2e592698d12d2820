package unnamed;

/** Which button of a Sudoku pass, failed or pause dialog was pressed: args[0] is its int code. */
public interface BtnClickCallback {

    void onBtnClick(Object... args);
}
