package common

// The app's resources under the names Main2Activity uses. In this package a bare String is R.string.
typealias Layout = tj.yoqubjon.mantiq_tj.R.layout
typealias Id = tj.yoqubjon.mantiq_tj.R.id
typealias Color = tj.yoqubjon.mantiq_tj.R.color
typealias Drawable = tj.yoqubjon.mantiq_tj.R.drawable
typealias Anim = tj.yoqubjon.mantiq_tj.R.anim
typealias String = tj.yoqubjon.mantiq_tj.R.string
