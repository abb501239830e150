/*
 * Builds the contact tree. The top level holds school and icon rows from the queryContact request,
 * and organisations and class members are fetched lazily as rows are clicked. Every request runs
 * on the IO scheduler and delivers on the main thread, where results are written into lists shared
 * with the adapter, followed by notifyDataSetChanged. OrgListObserver and ClassMemberObserver
 * route responses back into getOrg and getPerson to repeat a request, or into dealGetOrgResult and
 * dealGetPersonResult to insert rows. Class members are paged by pageSize through a trailing row
 * that carries the next sortValue and is replaced on each page. RxBus login and education-info
 * events trigger a reload.
 */
package com.fenvino.android.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.fenvino.android.data.LoginData;
import com.fenvino.android.data.event.RxEvent;
import com.fenvino.android.data.source.http.service.ContactApi;
import com.fenvino.android.data.source.http.service.SchoolApi;
import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.tree.TreeItemChildClickListener;
import com.fenvino.android.tree.TreeItemClickListener;
import com.fenvino.android.tree.node.TreeItem;
import com.fenvino.android.entity.AddressBookBean;
import com.fenvino.android.entity.AddressBookEntity;
import com.fenvino.android.entity.ClassMemberEntity;
import com.fenvino.android.entity.SchoolEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.contact.AddressBookAdapter;
import com.fenvino.android.ui.main.me.CollegeDisplayActivity;
import com.fenvino.android.ui.search.home.HomeSearchActivity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.DataUtil;
import com.fenvino.android.utils.NavigationUtils;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.video.utils.DensityUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.config.AppConstants;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.SharedPrefs;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

public class AddressBookFragment extends Fragment implements TreeItemClickListener, TreeItemChildClickListener, View.OnClickListener {



    private AddressBookAdapter adapter;
    private RecyclerView recyclerView;



    private MylStateLayout stateLayout;
    private SmartRefreshLayout refreshLayout;

    private Disposable disposable = null;
    private ImageView schoolButton;

    private RelativeLayout searchLayout;
    /**
     * Backing list for the top level. It is only cleared and refilled, never reassigned, so the
     * instance handed to setDatas in initRecycleView stays the one mutated here.
     */
    private List<AddressBookBean> dataList = new ArrayList<>();
    /**
     * Sent as pageSize to queryByClassId. A returned page with fewer rows than this is treated as
     * the last page.
     */
    private int pageSize = 10;
    /**
     * Label for the trailing member row. onItemClick requests another page only when a row's
     * orgName equals this exact text; noMoreText labels the row after the last page.
     */
    private String loadMoreText = "点击加载更多";
    private String noMoreText = "全部加载完成";
    /**
     * Sent as searchTime with organisation and member requests. It is overwritten by the
     * searchTime of any clicked row that has a non-blank one, so it follows the most recent such
     * click.
     */
    private String searchTime = "2022";
    /**
     * Level given to the trailing row that follows class members, whether it holds the load-more
     * label, the no-more label or an error description.
     */
    private int memberLevel =6;

    private RelativeLayout statusBar;


    @Override
    public void onItemClick(RecyclerView.Adapter adapter, TreeItem clickBean, int position) {
        // Checks run in order. A row with a non-blank applet id opens that applet, and eduStatus 0
        // opens CollegeDisplayActivity. Rows with neither are treated as tree nodes.
        AddressBookBean bean = (AddressBookBean) clickBean;
        if(!StringUtils.isTrimEmpty(bean.getAppletId())){
             NavigationUtils.go2MyappletItem(this.getContext(), DataUtil.getApplets(bean));
        } else if("0".equals(bean.getEduStatus())){
            startActivity(new Intent(getContext(), CollegeDisplayActivity.class));
        }else if("1".equals(bean.getEduStatus())){
        }else{
            if(!StringUtils.isTrimEmpty(bean.getSearchTime())){
                searchTime = bean.getSearchTime();
            }
            // Children are fetched only on the first click, while getChilds is null. The empty
            // list is attached before the request so the response fills it in place, and later
            // clicks just refresh the adapter. Org type 4 loads the first member page with
            // sortValue 0 at level 5; any other org type loads sub-organisations one level below
            // the clicked row.
            if(bean.getChilds() == null){
                bean.setChilds(new ArrayList<>());
                if("4".equals(bean.getOrgType())){
                    getPerson(bean.getChilds(),bean.getOrgId(),5,"0");
                }else if("100".equals(bean.getOrgType())){
                    // For the trailing org type 100 row, only the load-more label sends a request.
                    // It fetches the next page into the list that holds this row, starting from
                    // the row's own sortValue.
                    if(loadMoreText.equals(bean.getOrgName())){
                        getPerson(bean.getParants(),bean.getOrgId(),5,bean.getSortValue());
                    }
                } else{
                    getOrg(bean.getChilds(),bean,2,bean.getLevel()+1);
                }
            }else{
                this.adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onItemChildClick(RecyclerView.Adapter adapter, View itemClickView, TreeItem bean, int position) {

    }




    @Override
    public void onStart() {
        super.onStart();
        LogUtils.d("onStart===");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("onResume===");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.d("onStop===");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come before initRecycleView, which uses the recyclerView found there.
        initView(view);
        initRecycleView();
        // Logged-out users start with just the placeholder row. getData still runs afterwards, and
        // dealData replaces the rows whenever the response has data.
        if(!SharedPrefs.getInstance().getBoolean("IS_LOGIN")){
            addNoSchool();
        }
        getData();
        // The RxBus subscription made here replaces any earlier one and is removed in onDestroy.
        subscribe();
        LogUtils.d("onViewCreated===");

    }

    /**
     * Replaces the whole top list with a single eduStatus 0 row at level 20, which opens
     * CollegeDisplayActivity when clicked. It does not notify the adapter; the logout branch in
     * subscribe does that itself.
     */
    private void addNoSchool() {
        AddressBookBean nSchool = new AddressBookBean();
        nSchool.setEduStatus("0");
        nSchool.setTitle("待完善学校信息");
        nSchool.setButtonContext("去完善");
        nSchool.setLevel(20);
        dataList.clear();
        dataList.add(nSchool);
    }


    private void initView(View v) {
        statusBar = v.findViewById(R.id.homeStatueBar);

        DensityUtils.setHeightAndPadding(getContext(),statusBar);
        searchLayout = v.findViewById(R.id.rl_serach);
        schoolButton = v.findViewById(R.id.btn_school);
        refreshLayout = v.findViewById(R.id.smart);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
        refreshLayout.setEnableLoadMore(false);
        recyclerView = v.findViewById(R.id.recyclerView);
        stateLayout = v.findViewById(R.id.state);
        // Retry from the state layout. With no network, only a toast is shown. Otherwise the
        // layout switches to type 2 and the contact query is sent again.
        stateLayout.setOnLayoutClickListener((v1) -> {
            if (!NetworkUtil.isNetAvailable(getContext())) {
                ToastUtils.showToastText(getResources().getString(R.string.net_error));
                return;
            }
            stateLayout.setErrorType(2);
            getData();
        });
        searchLayout.setOnClickListener(this);
        schoolButton.setOnClickListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_address_book, container, false);
    }






    private void subscribe() {
        // Events are handled on the main thread. ACTION_LOGIN carrying LoginData reloads when
        // logged in, and otherwise resets to the placeholder row and refreshes the adapter.
        // ACTION_COMMIT_EdUINFO always reloads. Other actions, and login events without data, are
        // ignored.
        if (disposable != null) {
            unSubscribe();
        }
        disposable = RxBus.getDefault().toObservable(RxEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (event.getAction().equals("ACTION_LOGIN")) {
                        if (event.getData() != null) {
                            if (((LoginData) event.getData()).getIslogin()) {
                                getData();
                            }else{
                                addNoSchool();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }else if("ACTION_COMMIT_EdUINFO".equals(event.getAction())){
                        getData();
                    }
                });
        // Registered with DisposableManager so that unSubscribe can remove it through the same
        // reference.
        DisposableManager.add(disposable);
    }

    private void unSubscribe() {
        DisposableManager.remove(disposable);
    }


    private void getData() {
        // A new parameter map is built on each call, so AppConstants.userId is read at call time,
        // including for repeats triggered by dealStatus.
        Map<String, String>requestParams = RetrofitClient.getBaseData(new HashMap(),"fenvino_service_school_queryContact");
        requestParams.put("searchUserId",AppConstants.userId);
        requestParams.put("version","2.0");
        RetrofitClient.getInstance()
                .create(ContactApi.class)
                .fenvino_service_school_queryContact(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<AddressBookEntity, MRequest>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Completion ends the pull-to-refresh and switches the state layout to
                        // type 4.
                        finishRefresh();
                        stateLayout.setErrorType(4);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        finishRefresh();
                        stateLayout.setErrorType(1);
                    }


                    @Override
                    public void onNext(MbaseResponse<AddressBookEntity> response) {
                        super.onNext(response);
                        // dealStatus routes to onRequest, which repeats this query, or to
                        // onSuccess, which rebuilds the top list through dealData.
                        TokenManager.INSTANCE.dealStatus(response,getContext(), new RequestCallback() {
                            @Override
                            public void onRequest() {
                                getData();
                            }

                            @Override
                            public void onSuccess() {
                                dealData(response);
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_school_queryContact");
                    }
                });

    }

    /**
     * Rebuilds the top list in a fixed order: an optional status row, then the school list as
     * returned, then the icon list. A null payload leaves the current rows untouched. Example:
     * buttonStatus 1 with two schools and three icons gives six rows, namely the status row at
     * level 20, the two schools, and the three icons set to level 10.
     */
    private void dealData(MbaseResponse<AddressBookEntity> response){
        if(response.getData()!=null){
            dataList.clear();
            // Only buttonStatus 0 or 1 adds the status row. The row copies that value into
            // eduStatus, which onItemClick branches on.
            if("0".equals(response.getData().getButtonStatus())){//学校信息
                AddressBookBean nSchool = new AddressBookBean();
                nSchool.setEduStatus("0");
                nSchool.setTitle(response.getData().getContent());
                nSchool.setButtonContext(response.getData().getButtonContent());
                nSchool.setLevel(20);
                dataList.add(nSchool);
            }else if("1".equals(response.getData().getButtonStatus())){
                AddressBookBean nSchool = new AddressBookBean();
                nSchool.setEduStatus("1");
                nSchool.setTitle(response.getData().getContent());
                nSchool.setButtonContext(response.getData().getButtonContent());
                nSchool.setLevel(20);
                dataList.add(nSchool);
            }

            if(response.getData().getSchoolList()!=null){
                dataList.addAll(response.getData().getSchoolList());
            }
            if(response.getData().getIconList()!=null){
                for (AddressBookBean bookBean : response.getData().getIconList()) {
                    bookBean.setLevel(10);
                }
                dataList.addAll(response.getData().getIconList());
            }

            adapter.notifyDataSetChanged();
        }
    }


    private void finishRefresh() {
        // refreshLayout is null until initView has run.
        if (refreshLayout != null)
            refreshLayout.finishRefresh();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_serach:
                startActivity(new Intent(getContext(), HomeSearchActivity.class));
                break;
            case R.id.btn_school:
                startActivity(new Intent(getContext(),CollegeDisplayActivity.class));
                break;
        }

    }

    private void initRecycleView(){

        // setHasStableIds must be called before setAdapter, because RecyclerView rejects that
        // change once the adapter has registered observers. Change animations are disabled on the
        // default item animator, which is a SimpleItemAnimator, so rows refreshed by the many
        // notifyDataSetChanged calls are not animated as changes.
        adapter = new AddressBookAdapter(getContext());

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        adapter.setDatas(dataList);
        adapter.setOnTreeItemClickListener(this);
        adapter.setOnTreeItemChildClickListener(this);

    }


    final void getOrg(List<AddressBookBean> parants,AddressBookBean item,int maxlevel,int level){
        // Requests the children of item, using its orgId as parentId and its nextOrgType as
        // orgType. All arguments are handed to OrgListObserver so that a repeat can call this
        // method again unchanged. Results are appended to parants, which is the clicked row's
        // child list.
        Map<String, String>requestParams = RetrofitClient.getBaseData(new HashMap(),"fenvino_pass_school_selectOrgList");
        requestParams.put("searchUserId",AppConstants.userId);
        requestParams.put("searchTime",searchTime);
        requestParams.put("parentId",item.getOrgId());
        requestParams.put("orgType",item.getNextOrgType());
        RetrofitClient.getInstance().create(SchoolApi.class).fenvino_pass_school_selectOrgList(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OrgListObserver(this, parants, maxlevel, level, item));

    }


    /**
     * 获取班级成员信息
     * @param orgId
     */
    final void getPerson(List<TreeItem> parant,String orgId,int level,String sortValue){

        // Requests one page of class members that follows sortValue, where "0" means the first
        // page. ClassMemberObserver keeps the arguments so the same page can be requested again.
        Map<String, String>requestParams = RetrofitClient.getBaseData(new HashMap(),"fenvino_service_school_queryByClassId");
        requestParams.put("orgId",orgId);
        requestParams.put("sortValue",sortValue);
        requestParams.put("pageSize",String.valueOf(pageSize));
        requestParams.put("searchTime",searchTime);
        RetrofitClient.getInstance().create(SchoolApi.class).fenvino_service_school_queryByClassId(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ClassMemberObserver(this, parant, orgId, level, sortValue));
    }

    final void dealGetOrgResult(MbaseResponse<ArrayList<SchoolEntity>> response,List<AddressBookBean> parants,int maxlevel,int level){
                    // Each SchoolEntity becomes a row appended to parants. Its level is set only
                    // when maxlevel is 2, which is what onItemClick always passes, so
                    // sub-organisations land at the clicked row's level plus one. A null payload
                    // adds nothing.
                    if(response.getData()!=null){
                        for (SchoolEntity schoolEntity : response.getData()) {
                            AddressBookBean bean = new AddressBookBean();
                            if(maxlevel==2){
                                bean.setLevel(level);
                            }
                            bean.setOrgId(schoolEntity.getOrgId());
                            bean.setOrgName(schoolEntity.getOrgName());
                            bean.setOrgType(schoolEntity.getOrgType());
                            bean.setNextOrgType(schoolEntity.getNextOrgType());
                            parants.add(bean);
                        }
                        adapter.notifyDataSetChanged();

                    }
    }


    final void dealGetPersonResult(MbaseResponse<ClassMemberEntity> response,List<TreeItem> parant,String orgId,int level,String sortValue){
        if(response.getData()!=null){
            List<ClassMemberEntity.ClassMember> rows = response.getData().getRows();
            if(rows!=null){
                // On any page after the first, the last entry of parant is the load-more row that
                // was clicked, so it is dropped before the new members are appended.
                if(!"0".equals(sortValue)){
                    parant.remove(parant.size()-1);
                }
                for (ClassMemberEntity.ClassMember classMember : rows) {
                    AddressBookBean personBean = new AddressBookBean();
                    personBean.setLevel(level);
                    personBean.setOrgId(classMember.getUserId());
                    personBean.setOrgName(classMember.getAccountNickname());
                    personBean.setHeadAvatar(classMember.getHeadAvatar());
                    personBean.setIsAttention(classMember.getIsAttention());
                    personBean.setUserId(classMember.getUserId());
                    personBean.setCapacityInfo(classMember.getCapacityInfo());
                    parant.add(personBean);
                }
                // A new trailing row always follows a page of members. It keeps the orgId and the
                // next sortValue from the server. Example: with pageSize 10, a page of 10 rows
                // gets the load-more label and another click fetches the next page, while a page
                // of 7 gets the no-more label, which onItemClick ignores. A null rows list adds
                // nothing at all.
                AddressBookBean moreBean = new AddressBookBean();
                moreBean.setOrgId(orgId);
                moreBean.setLevel(memberLevel);
                moreBean.setOrgType("100");
                moreBean.setSortValue(response.getData().getSortValue());
                if(rows.size()<pageSize){
                    moreBean.setOrgName(noMoreText);
                }else{
                    moreBean.setOrgName(loadMoreText);
                }
                moreBean.setParants(parant);
                parant.add(moreBean);
                adapter.notifyDataSetChanged();

            }
        }else{
            // With no payload, a single org type 100 row showing the response description is
            // appended instead. Clicking it requests nothing unless that description equals the
            // load-more label.
            AddressBookBean personBean = new AddressBookBean();
            personBean.setOrgId(orgId);
            personBean.setLevel(memberLevel);
            personBean.setOrgType("100");
            personBean.setSortValue("");
            personBean.setOrgName(response.getDesc());
            personBean.setParants(parant);
            parant.add(personBean);
            adapter.notifyDataSetChanged();
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with subscribe in onViewCreated by removing the same disposable.
        unSubscribe();
    }





}
