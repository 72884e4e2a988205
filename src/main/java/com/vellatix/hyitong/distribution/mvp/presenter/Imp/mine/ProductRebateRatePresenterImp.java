/*
 * Requests a product's rebate rate from the model and passes the model's success or error string,
 * together with its tag, on to the view without change. The model gets this presenter as its
 * listener when the field is initialized.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.Imp.mine;

import com.vellatix.hyitong.distribution.mvp.model.Imp.mine.ProductRebateRateModelImp;
import com.vellatix.hyitong.distribution.mvp.presenter.mine.ProductRebateRatePresenter;
import com.vellatix.hyitong.distribution.mvp.view.mine.ProductRebateRateView;

/**
 * 用途：产品返利比例中间处理
 */

public class ProductRebateRatePresenterImp extends ProductRebateRatePresenter implements ProductRebateRateModelImp.OnListener {

    private ProductRebateRateModelImp productRebateRateModelImp = new ProductRebateRateModelImp(this);
    private ProductRebateRateView productRebateRateView;

    public ProductRebateRatePresenterImp(ProductRebateRateView productRebateRateView){
        this.productRebateRateView = productRebateRateView;
    }

    @Override
    public void getProductRebateRate(String productId) {
        // Only the product id comes from the caller; an empty string is always supplied as the
        // second model argument.
        productRebateRateModelImp.getProductRebateRate(productId,"");
    }

    @Override
    public void onSuccess(String success,String tag) {
        productRebateRateView.onSuccess(success,tag);
    }

    @Override
    public void onError(String error,String tag) {
        productRebateRateView.onError(error,tag);
    }
}
