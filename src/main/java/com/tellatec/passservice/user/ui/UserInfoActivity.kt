/*
 * Shows an editable profile screen. A RecyclerView lists five rows (avatar, phone, user name,
 * grade, birthday), seeded from the user-info service and shared preferences, and the save button
 * sends the edited values to the view model. initView wires the observers, then builds the rows,
 * then attaches listeners; initListener needs the row models that initData creates. Tapping the
 * avatar row asks for storage and camera permissions; on a grant an image is picked and uploaded,
 * and uploadNewSuccess puts the returned URL into that row. The grade and birthday dialogs write
 * their choice into the row and refresh just that row.
 */
package com.tellatec.passservice.user.ui

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.DatePicker
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.tellatec.common.config.HostConfig
import com.tellatec.common.interfaces.ILoginService
import com.tellatec.common.interfaces.IUserInfoService
import com.tellatec.passservice.R
import com.tellatec.passservice.databinding.ActivityUserInfoBinding
import com.tellatec.passservice.user.data.model.SelectItemModel
import com.tellatec.passservice.user.data.model.UserItemModel
import com.tellatec.passservice.user.vm.UserInfoViewModel
import component.base.ui.BaseVMActivity
import component.imageselect.upload.callback.UploadCallback
import component.imageselect.uploadnew.model.UploadNewEntity
import app.select.SelectItemClickListener
import app.selectdialog.SelectDialog
import app.permission.PermissionDialog
import app.imageselect.ImageSelector
import permission.PermissionChecker
import permission.show
import contract.BaseActivityContract
import router.ARouterHelper
import util.Logger
import util.PrefsHelper
import util.ToastUtil

/**
 * Other modules reach this screen through the router by this path rather than by class.
 */
@Route(path = "/pass/edit")
class UserInfoActivity : BaseVMActivity<UserInfoViewModel>(), UploadCallback,
    DatePickerDialog.OnDateSetListener, BaseActivityContract {

    private lateinit var binding: ActivityUserInfoBinding
    /**
     * Backs the adapter. initData fixes the row order, and the callbacks find a row's position
     * with indexOf before calling notifyItemChanged.
     */
    private val userList: MutableList<UserItemModel> = ArrayList()
    private lateinit var adapter: UserAdapter

    /**
     * Resolved through the router on first use. A null result fails this non-null cast, while
     * loginService below is cast to a nullable type.
     */
    private val userInfoService by lazy {
        ARouterHelper.getInstance().build("/pass/userinfo_service").navigation() as IUserInfoService
    }
    private val loginService by lazy {
        ARouterHelper.getInstance().build("/pass/login_service").navigation() as ILoginService?
    }

    /**
     * Kept as fields so the dialog and upload callbacks can change a row's value and locate it in
     * userList.
     */
    private lateinit var modelAvatar: UserItemModel
    private lateinit var mUserTel: UserItemModel
    private lateinit var modelUserName: UserItemModel
    private lateinit var modelGrade: UserItemModel
    private lateinit var modelBirthday: UserItemModel

    /**
     * The grade id sent on save, kept apart from modelGrade.value, which holds only the display
     * name.
     */
    private lateinit var mGradeId: String
    /**
     * Updated by the text watcher. The save check reads this, not the user-name row's value.
     */
    private lateinit var mUserName: String

    /**
     * Both dialogs are created on first use and then reused, so later opens show the same
     * instance.
     */
    private var datePickerDialog: DatePickerDialog? = null
    private var selectDialog: SelectDialog? = null
    override fun getLayout(): View {
            // `binding` is assigned only here, so this must run before `initView` touches
            // `binding`. Each call inflates a new view tree and replaces `binding`.
            binding = ActivityUserInfoBinding.inflate(layoutInflater)
            return binding.root
        }
    override fun getVMClass(): Class<UserInfoViewModel> = UserInfoViewModel::class.java

    /**
     * Asks for all three permissions together. The rationale dialog appears only when dontAsk is
     * set, and a denial shows a PermissionDialog listing the denied permissions. The final result
     * goes to agreeHandlerNext or refuseHandlerNext.
     */
    private fun checkPermission() {
        val rationaleMessage = getString(R.string.app_name_cp) + "需要使用以下权限"
        val permissionList: MutableList<String> = ArrayList()
        permissionList.add("android.permission.WRITE_EXTERNAL_STORAGE")
        permissionList.add("android.permission.READ_EXTERNAL_STORAGE")
        permissionList.add("android.permission.CAMERA")
        PermissionChecker.from(this)
            .permissions(permissionList)
            .explainBeforeRequest()
            .rationale { dialog, rationale, dontAsk ->
                if (dontAsk) {
                    dialog.show(rationale, rationaleMessage, "确定")
                }
            }
            .denied { dialog, denied ->
                dialog.show(
                    PermissionDialog(
                        this,
                        "请在设置中允许以下权限",
                        denied
                    )
                )
            }.result { isGrantSuccess, _, _ ->
                if (isGrantSuccess) {
                    agreeHandlerNext()
                } else {
                    refuseHandlerNext()
                }
            }
    }

    /**
     * 初始化用户信息数据
     */
    private fun initData() {
        var grade = PrefsHelper.getInstance("dybx_sp_common_config").getString("grade_id", "")
        // An empty id or "0" shows an empty grade; any other id is turned into its name through
        // gradeMap.
        grade = if (!TextUtils.isEmpty(grade) && "0" != grade) {
            mViewModel!!.gradeMap[grade]!!
        } else ""
        // Clicking the avatar row starts the permission flow, which on a grant leads to
        // selectImage.
        modelAvatar =
            UserItemModel(com.tellatec.passservice.user.data.model.UserInfoEnum.IMAGE,
                "头像",
                userInfoService.getAvatarUrl()) {
                checkPermission()
            }
        // Display-only row, so its click handler does nothing.
        mUserTel =
            UserItemModel(
                com.tellatec.passservice.user.data.model.UserInfoEnum.SHOW,
                "手机号",
                userInfoService.getPhone()
            ) { }
        modelUserName =
            UserItemModel(
                com.tellatec.passservice.user.data.model.UserInfoEnum.EDIT,
                "用户名",
                userInfoService.getName()
            ) { }
        modelGrade =
            UserItemModel(
                com.tellatec.passservice.user.data.model.UserInfoEnum.SELECT,
                "年级",
                grade
            ) { selectGrade() }
        modelBirthday =
            UserItemModel(
                com.tellatec.passservice.user.data.model.UserInfoEnum.SELECT,
                "出生日期",
                PrefsHelper.getInstance("dybx_sp_common_config").getString("birthday", "")
            ) { selectBirthday() }
        // The raw id is kept even when the display is blank, so a stored "0" is non-empty and
        // passes the save check.
        mGradeId = PrefsHelper.getInstance("dybx_sp_common_config").getString("grade_id", "")
        mUserName = userInfoService.getName()

        // The order of these adds is the on-screen row order.
        userList.add(modelAvatar)
        userList.add(mUserTel)
        userList.add(modelUserName)
        userList.add(modelGrade)
        userList.add(modelBirthday)
        adapter = UserAdapter(userList)
        binding.userRecyclerView.adapter = adapter
    }

    /**
     * 注册监听
     */
    private fun initListener() {
        binding.userSave.setOnClickListener {
            // Four values are required; the phone is not checked. For example, an empty birthday
            // stops the save with a toast.
            when {
                TextUtils.isEmpty(mUserName)
                        || TextUtils.isEmpty(modelAvatar.value)
                        || TextUtils.isEmpty(mGradeId)
                        || TextUtils.isEmpty(modelBirthday.value) -> {
                    ToastUtil.show("信息不能为空！")
                }
                else -> {
                    // LinkedHashMap sends the fields in insertion order.
                    val params: MutableMap<String, String> =
                        LinkedHashMap()
                    params["username"] = mUserName
                    params["pic"] = modelAvatar.value
                    params["grade_id"] = mGradeId
                    params["birthday"] = modelBirthday.value
                    mViewModel?.updateUserInfo(params)
                }
            }
        }
        // Only afterTextChanged is used, so mUserName always holds the field's full current text.
        modelUserName.setTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable?) {
                mUserName = editable.toString()
            }
        })
    }

    override fun initView() {
        supportActionBar?.hide()
        binding.userHeader.backView.setOnClickListener { _ -> finish() }
        binding.userHeader.titleView.text = getString(R.string.login_edit_userinfo_title)
        binding.userRecyclerView.layoutManager = LinearLayoutManager(this)
        // Observers are registered before the rows and listeners are built.
        watchResult()
        initData()
        initListener()
    }

    /**
     * "选择出生日期"
     */
    private fun selectBirthday() {
        // The first open defaults to 1990, month index 0 (Android months are zero-based), day 1.
        // Later opens reuse the dialog, which keeps the last picked date.
        if (datePickerDialog == null) {
            datePickerDialog = DatePickerDialog(
                this,
                AlertDialog.THEME_HOLO_LIGHT,
                this,
                1990,
                0,
                1
            )
        }
        datePickerDialog?.show()
    }

    /**
     * 选择年级弹窗
     */
    private fun selectGrade() {
        if (selectDialog == null) {
            // The list is built once, from the grade id stored in preferences when the dialog is
            // first opened, and is not rebuilt from later choices.
            val itemList = mViewModel!!.getGradeData(
                PrefsHelper.getInstance("dybx_sp_common_config").getString("grade_id", "")
            )
            val selectItemClickListener: SelectItemClickListener<SelectItemModel> =
                object : SelectItemClickListener<SelectItemModel> {
                    override fun onSelectItemClick(model: SelectItemModel) {
                        // Updates the shown name and the submitted id together, refreshes only the
                        // grade row, then closes the dialog.
                        modelGrade.value = model.name
                        mGradeId = model.id
                        adapter.notifyItemChanged(userList.indexOf(modelGrade))
                        selectDialog?.dismiss()
                    }
                }
            selectDialog = SelectDialog(this, itemList, selectItemClickListener)
        }
        selectDialog?.show()
    }

    /**
     * 选择头像
     */
    private fun selectImage() {
        try {
            // Allows a single image with request code 1 and uploads it to the base URL plus
            // "base/uploadPic". This activity supplies the upload parameters and receives the
            // upload callbacks.
            ImageSelector.from(this)
                .setTag(packageName + ".fileprovider")
                .setMaxImageCount(1)
                .setRequestCode(1)
                .setUploadUrl(HostConfig.hosts.getBaseUrl() + "base/uploadPic")
                .setThemeRes(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.colorPrimary
                    )
                )
                .setUploadParamListener(this)
                .upload(this)
        } catch (e: NumberFormatException) {
            // Only NumberFormatException is caught here; any other exception propagates.
            e.printStackTrace()
        }
    }

    private fun watchResult() {
        // Both observers are tied to this activity's lifecycle. showDialog toggles the base
        // class's loadingDialog.
        mViewModel?.saveInfoResult?.observe(this, Observer {
            ToastUtil.show("保存成功")
        })
        mViewModel?.showDialog?.observe(this, Observer { show: Boolean ->
            loadingDialog.apply {
                if (show) {
                    show()
                } else {
                    dismiss()
                }
            }
        })
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // yyyy-MM-dd, month and day padded to two digits
        val sb = StringBuilder()
        // Example: year 2001, month 2, day 5 gives "2001-03-05", because month is zero-based and
        // gets 1 added.
        sb.append(year).append("-")
            .append(if (month + 1 < 10) "0" + (month + 1) else month + 1)
            .append("-")
            .append(if (dayOfMonth < 10) "0$dayOfMonth" else dayOfMonth)
        modelBirthday.value = sb.toString()
        // Refreshes only the birthday row rather than the whole list.
        adapter.notifyItemChanged(userList.indexOf(modelBirthday))
    }

    /**
     * Reached from the permission result when all permissions are granted.
     */
    override fun agreeHandlerNext() {
        selectImage()
    }

    override fun getToken(): String {
        // A missing login service or a null token both end in a NullPointerException at the !!.
        return loginService?.getToken()!!
    }

    override fun uploadNewSuccess(urls: MutableList<UploadNewEntity>?) {
        // url 是上传图片后服务器返回的 url 提交时需要提交给服务器
        Logger.log("---------app端收到图片上传个数---------${urls?.size}")
        // Only the first URL is taken, which matches the one-image limit set in selectImage. A
        // null list leaves the avatar value null.
        val url = urls?.get(0)?.url
        this.modelAvatar.value = url
        adapter.notifyItemChanged(userList.indexOf(modelAvatar))
    }

    override fun uploadSuccess(filePath: String?) {
    }
}
