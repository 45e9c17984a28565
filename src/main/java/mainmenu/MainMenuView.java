/*
 * Menu screen contract: it takes its presenter, then shows either the loaded menu or the default
 * rows.
 */
package mainmenu;

import com.dorviria.mobile.domain.data.model.mainMenu.MainMenuResult;

public interface MainMenuView {
    void setPresenter(MainMenuPresenter presenter);

    void showMainMenu(MainMenuResult mainMenuResult);

    void showDefaultMenu();
}
