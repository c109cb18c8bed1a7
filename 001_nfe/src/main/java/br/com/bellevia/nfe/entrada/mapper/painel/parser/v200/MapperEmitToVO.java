/*
 * Builds an EmitVO from the issuer group of an NF-e, copying name, trade name, registrations, CNAE
 * and CRT, and delegating the address to MapperTEnderEmiToVO. It returns null for a null issuer,
 * and any failure is logged and rethrown as MapperExportacaoException under "EMIT".
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.EmitVO;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;

import org.apache.log4j.Logger;

public final class MapperEmitToVO {

	private static Logger logger = Logger.getLogger(MapperEmitToVO.class
			.getName());

	private MapperEmitToVO() {

	}

	public static EmitVO mapperEmitToVO(TNFe.InfNFe.Emit emit)
			throws MapperExportacaoException {

		EmitVO emitvo;

		try {

			if (emit == null) {
				return null;
			} else {
				emitvo = new EmitVO();

				// The recipient mapper uses the same CNPJ-or-CPF rule: the CPF is read only when
				// ParserUtil.verificaSeCnpj rejects the CNPJ value, so the VO never receives both.
				if (ParserUtil.verificaSeCnpj(emit.getCNPJ()))
					emitvo.setCnpj(emit.getCNPJ());
				else
					emitvo.setCpf(emit.getCPF());

				emitvo.setCnae(emit.getCNAE());
				emitvo.setCrt(emit.getCRT());
				emitvo.setEnderEmit(MapperTEnderEmiToVO
						.mapperEnderEmitToVO(emit.getEnderEmit()));
				emitvo.setIe(emit.getIE());
				emitvo.setIest(emit.getIEST());
				emitvo.setIm(emit.getIM());
				emitvo.setxFant(emit.getXFant());
				emitvo.setxNome(emit.getXNome());

			}

		} catch (Exception e) {
			logger.error(ParserUtil.msgErroParser("EMIT"), e);
			throw new MapperExportacaoException(
					ParserUtil.msgErroParser("EMIT"), e);
		}

		return emitvo;
	}
}
