#!/usr/bin/env bash
# The Android steps Maven has no plugin for (run by exec-maven-plugin in generate-sources): unpacks the
# AARs that maven-dependency-plugin copied, links the resources with Debian's aapt, compiles the R classes,
# writes Robolectric's test_config.properties, has kapt write Java stubs of the Room classes and compiles the
# Kotlin sources (main, stubs/, tests) with the forked Kotlin compiler.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
rm -rf "$T/aar" "$T/r" "$T/kapt" "$T/kotlin-main" "$T/kotlin-test"
mkdir -p "$T/aar" "$T/r" "$T/classes" "$T/test-classes/com/android/tools"

for a in "$T"/aars/*.aar; do
    d=$T/aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    out=$T/classes
    case $a in */monitor-*) out=$T/test-classes ;; esac
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qo "$j" -d "$out"; fi
    done
done
rm -f "$T"/test-classes/META-INF/*.kotlin_module

# Debian's aapt reads older resource syntax than these AARs use.
find "$T"/aar/*/res -name '*.xml' -exec sed -i -e 's#<id name="\([^"]*\)" */>#<item type="id" name="\1"/>#g' \
    -e 's#"@id/#"@+id/#g' -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
    -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g' {} +

res=(-S src/main/res)
packages=(com.draradex.apparms)
for d in $(ls -d "$T"/aar/material-* "$T"/aar/appcompat-*; ls -d "$T"/aar/* | grep -v -e /material- -e /appcompat-); do
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$T/r" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$T/resources.ap_"
javac -nowarn --release 8 -d "$T/classes" $(find "$T/r" -name R.java)

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.draradex.qiangdanleida
EOF

# Kotlin 1.7 cannot read the Kotlin 1.9 module metadata of android-all (nor monitor's, removed above).
android_all=$(tr ':' '\n' < "$T/main.classpath" | grep /android-all-)
cp "$android_all" "$T/android-all.jar"
zip -qd "$T/android-all.jar" 'META-INF/*.kotlin_module' || true
classpath() { sed "s#$android_all#$T/android-all.jar#" "$T/$1.classpath"; }

K=$T/kotlinc
kotlinc() {
    java -cp "$(ls "$K"/*.jar | grep -v -e android-extensions -e annotation-processing | paste -sd:)" \
        org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -nowarn -no-stdlib -no-reflect -jvm-target 1.8 \
        -Xnullability-annotations=@android.annotation:ignore "$@"
}
kapt=plugin:org.jetbrains.kotlin.kapt3
# kapt writes stubs only when given a processor path; Room's processor then reads them in maven-compiler-plugin.
kotlinc -classpath "$(classpath main):$T/classes" -d "$T/kapt/out" -Xplugin="$K/kotlin-annotation-processing-gradle-1.7.22.jar" \
    -P $kapt:aptMode=stubs -P $kapt:apclasspath="$K/annotations-13.0.jar" -P $kapt:sources="$T/kapt/sources" \
    -P $kapt:classes="$T/kapt/classes" -P $kapt:stubs="$T/kapt/stubs" -P $kapt:incrementalData="$T/kapt/incremental" \
    src/main/java/com/draradex/qiangdanleida/model
kotlinc -classpath "$(classpath main):$T/classes" -d "$T/kotlin-main" \
    -Xplugin="$K/kotlin-android-extensions-1.7.22.jar" -P plugin:org.jetbrains.kotlin.android:package=com.draradex.qiangdanleida \
    -P "plugin:org.jetbrains.kotlin.android:variant=main;$PWD/src/main/res" src/main/java stubs
cp -r "$T/kotlin-main/." "$T/classes/"
# The Java sources come along for reference only: javac compiles them after this script.
kotlinc -classpath "$(classpath test):$T/classes:$T/test-classes" -d "$T/kotlin-test" src/test/java \
    $(find src/main/java -name '*.java')
cp -r "$T/kotlin-test/." "$T/test-classes/"
