package ui.listeners;

import android.view.View;

/**
 * Abstraction of a menu, providing basic needed actions of a menu
 */
public interface MenuActions {
    void hide();

    void show();

    void addItem(int id, String title);

    void setOnClickListener(View.OnClickListener clickListener);

    /**
     * No-op implementation for cases when the menu does not exist
     */
    class NoOpMenuActions implements MenuActions {
        @Override
        public void hide() {
        }

        @Override
        public void show() {
        }

        @Override
        public void addItem(int id, String title) {
        }

        @Override
        public void setOnClickListener(View.OnClickListener clickListener) {
        }
    }
}
