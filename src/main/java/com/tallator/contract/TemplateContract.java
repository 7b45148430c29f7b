/*
 * Pairs a view that shows Template items and sets progress visibility with a presenter loading
 * templates of one type.
 */
package com.tallator.contract;

import com.tallator.model.Template;

import java.util.List;

public interface TemplateContract {
    interface TemplateIView{
        void loadData(List<Template> templateList);

        void setVisibleProgress(int visible);
    }
    interface TemplateIPresenter{
        void loadData(int typeTemplate);
    }
}
