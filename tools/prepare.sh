#!/usr/bin/env bash
# Unpacks the support library's AARs (copied to target/aars by maven-dependency-plugin), puts their
# classes on the class path, and runs Debian's aapt to make R and the resource APK that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
target=$PWD/target
rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/generated-sources/r" "$target/classes" "$target/test-classes/com/android/tools"
res_args=() packages=()
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$target/aar/$name
    unzip -qo "$aar" -d "$dir"
    case $name in
        androidx.test.*) classes=$target/test-classes ;;  # Robolectric's own AARs go with the tests
        *) classes=$target/classes ;;
    esac
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" --extra-packages "$extra" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
printf 'android_resource_apk=%s\nandroid_custom_package=com.draledor.loaloa\n' "$target/resources.ap_" \
    > "$target/test-classes/com/android/tools/test_config.properties"
