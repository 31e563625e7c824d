/*
 * Holds lines of Gradle build text as plain strings in one static array. Nothing in the class
 * reads, parses or changes them, so any meaning comes from the code that uses the array.
 */
package app.lorvizo;

/**
 * The class is final and has only the static array, so it is used through the field and never
 * subclassed.
 */
public final class DependencyList {

    /**
     * Each entry is a verbatim build line with its four-space indent, and a few keep their
     * trailing or leading Gradle line comments. The final modifier fixes only the array reference,
     * so an element assigned by other code changes what every reader sees.
     */
    public static final String[] dependencies = {
            "    implementation fileTree(include: ['*.jar','*.aar'], dir: 'libs')",
            "    implementation 'androidx.appcompat:appcompat:1.1.0'",
            "    implementation 'androidx.constraintlayout:constraintlayout:1.1.3'",
            "    implementation 'androidx.legacy:legacy-support-v4:1.0.0'",
            "    implementation 'com.google.android.material:material:1.3.0'",
            "    implementation 'org.litepal.android:core:2.0.0'",
            "    implementation 'androidx.multidex:multidex:2.0.1'",
            "    implementation 'androidx.recyclerview:recyclerview:1.1.0'",
            "    implementation 'com.gitee.dvoyages:Android_BafenyiSdk_cn:2.8.6'",
            "    implementation 'com.gitee.dvoyages:Android_BafenyiAd_cn:v3.0.1'",
            "    //    implementation 'com.blankj:utilcodex:1.25.0'",
            "    implementation 'com.jakewharton:butterknife:10.1.0'",
            "    implementation 'com.trello:rxlifecycle-components:0.6.1'",
            "    implementation 'com.github.bumptech.glide:glide:4.11.0'",
            "    implementation 'com.daimajia.easing:library:2.0@aar'",
            "    implementation 'com.daimajia.androidanimations:library:2.3@aar'",
            "    implementation 'com.github.zj565061763:switchbutton:1.3.0-rc1'",
            "    implementation 'com.alibaba:fastjson:1.2.56'",
            "    implementation 'com.github.goweii:AnyLayer:2.5.0'",
            "    implementation 'com.tencent.bugly:crashreport:3.1.0'",
            "    implementation 'com.tencent.bugly:nativecrashreport:3.7.1'",
            "    implementation 'com.xw.repo:bubbleseekbar:3.20-lite'",
            "    implementation 'com.github.open-android:WheelPicker:v1.0.0'",
            "    implementation 'com.sothree.slidinguppanel:library:3.4.0'",
            "    implementation 'com.muddzdev:styleabletoast:2.2.3'",
            "    implementation 'com.ms:Banner-androidx:2.3.17'",
            "    implementation 'jp.wasabeef:glide-transformations:4.0.1'",
            "    implementation 'com.yanzhenjie.recyclerview:support:1.3.2'",
            "    implementation 'cn.bingoogolapple:bga-qrcode-zxing:1.3.6'",
            "    implementation project(':zbarlibary')",
            "    implementation 'cn.bingoogolapple:bga-refreshlayout-androidx:2.0.0@aar'",
            "    implementation 'com.github.SuperKung:DashboardView:1.2.1'",
            "    implementation 'com.umeng.umsdk:common:9.3.8' // (必选)版本号",
            "    implementation 'com.umeng.umsdk:asms:1.2.2' // asms包依赖(必选)",
            "    implementation 'com.plattysoft.leonids:LeonidsLib:1.3.2'",
            "    implementation 'com.ifadai:particlesmasher:1.0.1'",
            "    implementation 'org.greenrobot:eventbus:3.2.0'",
            "    implementation 'com.github.smarxpan:NotchScreenTool:0.0.1'",
            "        if (line.contains('implementation')) {",
    };

}
