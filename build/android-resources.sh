#!/usr/bin/env bash
# Puts the classes of the AARs that Maven copied to target/aars on the class path, then has
# Debian's aapt make R and target/resources.ap_ from the app's resources and the AARs' own.
# Usage (from pom.xml): bash build/android-resources.sh <app package>
set -euo pipefail
app_package=$1
target=target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

unpack_classes() { # $1 exploded aar, $2 class folder
    for jar in "$1"/classes.jar "$1"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    rm -rf "$2/module-info.class" "$2/META-INF/versions"
}

resource_args=(-S src/main/res)
extra_packages=()
for aar in "$target"/aars/main/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    unzip -qo "$aar" -d "$dir"
    unpack_classes "$dir" "$target/classes"
    [ -d "$dir/res" ] || continue
    # aapt 1 links against API 29: drop what it can't read, and rewrite what it reads otherwise
    find "$dir/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
        -e 's#<dimen name="([^"]*)">([^<]*%)</dimen>#<item name="\1" type="dimen">\2</item>#g' {} +
    find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    resource_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        extra_packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

# AARs that only the tests bring (androidx.test's monitor and the like) go on the test class path
for aar in "$target"/aars/test/*.aar; do
    name=$(basename "$aar" .aar)
    [ -f "$target/aars/main/$name.aar" ] && continue
    unzip -qo "$aar" -d "$target/aar/$name"
    unpack_classes "$target/aar/$name" "$target/test-classes"
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
packages=$(IFS=:; echo "${extra_packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${resource_args[@]}" "${assets[@]}" \
    -I "$framework" --custom-package "$app_package" --extra-packages "$packages" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
