/*
 * Fragment base that gets its view model through the injected factory, with this fragment as the
 * owner. It observes the view model's results and sends each Resource, by status, to success or
 * error handlers that subclasses may override. viewModelFactory must be injected before
 * initViewModel runs.
 */
package com.galvatra.mliao.base;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.ViewDataBinding;

import com.galvatra.mliao.di.Injectable;
import com.galvatra.mliao.vo.Resource;

import javax.inject.Inject;

public abstract class BaseViewModelFragment<T, SV extends ViewDataBinding, VM extends BaseViewModel> extends BaseFragment<SV>
        implements Injectable {

    @Inject
    ViewModelProvider.Factory viewModelFactory;
    protected VM viewModule;

    protected abstract Class<VM> getVmClass();

    @Override
    protected void initViewModel() {
        viewModule = ViewModelProviders.of(this, viewModelFactory).get(getVmClass());
        // When initResult produced no results stream, the fragment observes nothing.
        if (viewModule.getResults() != null) {
            // Using this fragment as the lifecycle owner means updates arrive only while it is
            // active and stop once it is destroyed.
            viewModule.getResults().observe(this, resource -> {
                processResource(resource);
            });
        }
    }

    protected void processResource(Object o) {
        Resource<T> resource = (Resource<T>) o;
        // Any status other than SUCCESS or ERROR is ignored.
        switch (resource.status) {
            case SUCCESS:

                processSuccess(resource.data);
                break;
            case ERROR:
                processError(resource.message);
                break;
        }
    }

    protected void processError(String message) {
        showError(message);
    }

    protected void processSuccess(T data) {
        showContent();
    }
}
